/*
 * Keeps the cart in AppPreferences.cartContent: each change reads the list, mutates it and assigns
 * it back, so the change goes through the property's setter.
 */
package pl.renbeza.lib.ui

import pl.renbeza.app.AppPreferences
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.data.prizes.response.PrizeDetails

class CartManager (private val prefs: AppPreferences) {

    enum class ProductAddStatus {
        ADDED,
        NOT_AVAILABLE,
        ALREADY_EXISTS
    }

    fun clearCart() {
        prefs.cartContent = prefs.cartContent.apply { clear() }
    }

    /**
     * For example, 100 x 2 plus 50 x 1 gives 250; an empty cart gives 0.
     */
    fun getCartTotalPoints(): Int = prefs.cartContent.sumBy { it.prizeDetails.pricePkt * it.amount }

    fun getCartTotalProductAmount(): Int = prefs.cartContent.sumBy { it.amount }

    /**
     * Availability is checked before duplicates, which are found through CartProduct equality.
     */
    fun addProductToCart(cartProduct: CartProduct): ProductAddStatus = when {
        !cartProduct.prizeDetails.available                 -> ProductAddStatus.NOT_AVAILABLE
        !prefs.cartContent.contains(cartProduct)            -> {
            prefs.cartContent = prefs.cartContent.apply { add(cartProduct) }
            ProductAddStatus.ADDED
        }
        else                                                -> ProductAddStatus.ALREADY_EXISTS
    }

    fun updateCartContent(prizeDetailsList: List<PrizeDetails>) {
        val updatedCart = prefs.cartContent
        prizeDetailsList.forEach { newData ->
            updatedCart.firstOrNull { it.prizeDetails.productId == newData.productId }?.apply {
                prizeDetails = newData
            }
        }
        prefs.cartContent = updatedCart
    }
}
