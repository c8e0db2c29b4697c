/*
 * Pairs a prize with a quantity in the cart. Items compare and hash by product id alone, so two
 * entries with different amounts count as equal.
 */
package pl.renbeza.data.cart

import pl.renbeza.data.prizes.response.PrizeDetails

data class CartProduct(
        var prizeDetails: PrizeDetails,
        var amount: Int
) {

    /**
     * For example, a pricePkt of 50 and an amount of 3 give 150 points.
     */
    fun getCartProductTotalPoints(): Int {
        return prizeDetails.pricePkt * amount
    }

    fun getCartProductTotalPrice() = amount

    override fun equals(other: Any?): Boolean {
        if (other is CartProduct) {
            return this.prizeDetails.productId == other.prizeDetails.productId
        }
        return false
    }

    override fun hashCode(): Int {
        return prizeDetails.productId.hashCode()
    }
}
