/*
 * One cart line, giving a product id and the number of units ordered.
 */
package pl.renbeza.data.order.request

data class OrderProduct(
    val productId: Long,
    val amount: Int
)
