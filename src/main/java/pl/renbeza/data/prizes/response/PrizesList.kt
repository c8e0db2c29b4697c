/*
 * One page of prize summaries, with its position, sizes and totals.
 */
package pl.renbeza.data.prizes.response

data class PrizesList(
    val content: List<PrizesHeader>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int
)
