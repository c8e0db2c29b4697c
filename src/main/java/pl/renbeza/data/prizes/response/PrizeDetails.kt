/*
 * Immutable holder for one prize: price, optional image, name, description, EAN fields and
 * availability.
 */
package pl.renbeza.data.prizes.response

data class PrizeDetails(
    val productId: Long,
    val pricePkt: Int,
    val image: String?,
    val name: String,
    val description: String,
    val ean: String,
    val eanImage: String,
    val available: Boolean
)
