/*
 * Declares the two sides of the prize list screen, the view callbacks that the presenter drives
 * and the calls the presenter accepts.
 */
package pl.renbeza.ui.prizes.list

import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.prizes.response.PrizesList
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface PrizesContract {
    interface View : MVPView<PrizesPresenter> {
        fun showProgress(show: Boolean)
        fun setSwipeRefreshVisibility(visible: Boolean)
        fun onUserPointsAvailable(cardData: CardData)
        fun onUserPointsError(e: Throwable)
        fun onPrizesListAvailable(prizesList: PrizesList)
        fun onPrizesListError(e: Throwable)
        fun updateCartIcon()
        fun clearItems()
        fun navigateToCart()
    }

    interface Presenter : MVPPresenter<View> {
        /**
         * Loads one page of prizes priced between minPrice and maxPrice. The result arrives
         * through onPrizesListAvailable or onPrizesListError.
         */
        fun getPrizesList(minPrice: Int, maxPrice: Int, page: Int, size: Int)
        fun getItemsPerPage(): Int
        fun getUserPoints()
        fun onViewStart()
        /**
         * Clears the shown items and reloads from page 0.
         */
        fun requestRefresh(minPrice: Int, maxPrice: Int)
    }
}
