/*
 * Defines the prize details screen's two-way contract: the presenter loads a prize by id, loads
 * the user's card data and handles add-to-cart, while the view receives the results, errors,
 * progress state and cart feedback.
 */
package pl.renbeza.ui.prizes.details

import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface PrizeDetailsContract {
    interface View: MVPView<PrizeDetailsPresenter> {
        fun showProgress(visible: Boolean)
        fun onPrizeDetailsAvailable(prizeDetails: PrizeDetails)
        fun onUserPointsAvailable(cardData: CardData)
        fun onPrizeDetailsError(e: Throwable)
        fun onUserPointsError(e: Throwable)
        /**
         * The presenter pairs each of these three cart messages with an updateCartIcon call.
         */
        fun showProductAddedToCart()
        fun showProductNotAvailable()
        fun showProductAlreadyExistsInCart()
        fun updateCartIcon()
        fun navigateToNotLoggedIn()
        fun navigateToCart()
    }
    interface Presenter: MVPPresenter<View> {
        fun getPrizeDetails(id: Long)
        fun getUserPoints()
        fun onAddToCartButtonClick(prizeDetails: PrizeDetails)
    }
}
