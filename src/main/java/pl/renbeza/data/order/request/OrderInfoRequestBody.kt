/*
 * Order request body holding the buyer's delivery and contact fields plus the ordered products.
 */
package pl.renbeza.data.order.request

data class OrderInfoRequestBody(
    val firstName: String,
    val lastName: String,
    val country: String,
    val city: String,
    val address: String,
    val postcode: String,
    val phone: String,
    val comments: String,
    var cartContent: List<OrderProduct>?
)
