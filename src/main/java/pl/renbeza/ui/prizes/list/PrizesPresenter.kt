/*
 * Loads pages of prizes and the user's card data through two use cases, and passes the results to
 * the view through inner observer classes. Each request hands the use case a fresh observer. That
 * observer hides the progress indicator for prize loads and calls the matching success or error
 * method on the view. view must be assigned before any method that uses it.
 */
package pl.renbeza.ui.prizes.list

import javax.inject.Inject

import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.prizes.response.PrizesList
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.card.CardDataUseCase
import pl.renbeza.domain.prizes.GetPrizesListUseCase

import timber.log.Timber

class PrizesPresenter @Inject constructor(
    private val getPrizesListUseCase: GetPrizesListUseCase,
    private val getCardDataUseCase: CardDataUseCase
) : PrizesContract.Presenter {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var view: PrizesContract.View

    companion object {
        const val MIN_POINTS = 0
        /**
         * A maxPrice equal to this value is treated as having no upper bound.
         */
        const val MAX_POINTS = 1000
        const val ITEMS_PER_PAGE = 10
    }

    private fun showPrizesListOnView(prizesList: PrizesList) {
        view.onPrizesListAvailable(prizesList)
    }

    private fun showUserPointsOnView(cardData: CardData) {
        view.onUserPointsAvailable(cardData)
    }

    private fun showUserPointsErrorOnView(e: Throwable) {
        view.onUserPointsError(e)
    }

    override fun onViewStart() {
        view.updateCartIcon()
    }

    /**
     * Holds only the prizes use case; the card data use case is not listed.
     */
    override var disposableUseCases = mutableListOf<UseCase>(
        getPrizesListUseCase
    )


    override fun getPrizesList(minPrice: Int, maxPrice: Int, page: Int, size: Int) {
        // A request for (0, 1000) sends "0" with an empty maximum. The page size sent is always
        // ITEMS_PER_PAGE, not the size argument.
        getPrizesListUseCase.execute("$minPrice",
            if (maxPrice == MAX_POINTS) "" else "$maxPrice",
            page,
            ITEMS_PER_PAGE,
            PrizesListObserver())
    }

    override fun getUserPoints() {
        getCardDataUseCase.getCardData(CardDataObserver())
    }

    override fun requestRefresh(minPrice: Int, maxPrice: Int) {
        view.showProgress(true)
        // Items are cleared before page 0 is requested, so the reloaded list does not add onto old
        // rows.
        view.clearItems()
        getPrizesList(minPrice = minPrice, maxPrice = maxPrice, page = 0, size = ITEMS_PER_PAGE)
    }

    override fun getItemsPerPage(): Int {
        return ITEMS_PER_PAGE
    }

    inner class PrizesListObserver : DefaultObserver<PrizesList>() {
        override fun onSuccess(prizesList: PrizesList) {
            view.showProgress(false)
            showPrizesListOnView(prizesList)
        }

        override fun onError(e: Throwable) {
            // Progress is hidden on failure too, so the spinner does not stay up after an error.
            view.showProgress(false)
            Timber.e(e)
            view.onPrizesListError(e)
        }
    }

    /**
     * Card data results do not touch the progress indicator.
     */
    inner class CardDataObserver : DefaultObserver<CardData>() {
        override fun onSuccess(cardData: CardData) {
            showUserPointsOnView(cardData)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            showUserPointsErrorOnView(e)
        }

    }
}
