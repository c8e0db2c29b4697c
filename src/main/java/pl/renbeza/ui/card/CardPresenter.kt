/*
 * Asks CardDataUseCase for card data and passes the data or the error to CardContract.View. It
 * shows the progress bar before the request and hides it after either outcome. The view must be
 * assigned before getCardData is called.
 */
package pl.renbeza.ui.card

import javax.inject.Inject

import pl.renbeza.data.card.response.CardData
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.card.CardDataUseCase

import timber.log.Timber

class CardPresenter @Inject constructor(
        private val cardDataUseCase: CardDataUseCase
) : CardContract.Presenter {

    override var disposableUseCases: MutableList<UseCase> = mutableListOf(cardDataUseCase)

    override lateinit var view: CardContract.View

    override fun getCardData() {
        view.showProgressBar(true)
        cardDataUseCase.getCardData(CardDataObserver())
    }

    private fun showCardDataOnView(cardData: CardData) {
        view.onCardDataSuccess(cardData)
    }

    private fun showCardDataErrorOnView(e: Throwable) {
        view.onCardDataError(e)
    }

    /**
     * This is an inner class so its callbacks can reach the presenter's view. Both paths deliver
     * the outcome first and only then hide the progress bar.
     */
    inner class CardDataObserver : DefaultObserver<CardData>() {
        override fun onSuccess(cardData: CardData) {
            showCardDataOnView(cardData)
            view.showProgressBar(false)
        }

        override fun onError(e: Throwable) {
            // The error is logged with Timber before the view is told about it.
            Timber.e(e)
            showCardDataErrorOnView(e)
            view.showProgressBar(false)
        }
    }
}
