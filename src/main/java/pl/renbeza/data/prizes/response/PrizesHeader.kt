/*
 * Immutable prize summary with id, price, optional image, name and availability.
 */
package pl.renbeza.data.prizes.response

data class PrizesHeader(
    val productId: Long,
    val pricePkt: Int,
    val image: String?,
    val name: String,
    val available: Boolean
)
