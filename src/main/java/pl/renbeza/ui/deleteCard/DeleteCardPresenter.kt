/*
 * Runs the card fetch and the card deletion for the deletion screen through two use cases. Each
 * call gets a fresh observer, an inner class that forwards the result or error to the view and
 * then hides the progress bar. view must be set before any call, since it is lateinit.
 */
package pl.renbeza.ui.deleteCard

import javax.inject.Inject

import pl.renbeza.data.card.response.CardData
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.card.CardDataUseCase
import pl.renbeza.domain.card.DeleteCardUseCase

import timber.log.Timber

class DeleteCardPresenter @Inject constructor(
    private val cardDataUseCase: CardDataUseCase,
    private val deleteCardUseCase: DeleteCardUseCase
) : DeleteCardContract.Presenter {

    override lateinit var view: DeleteCardContract.View
    /**
     * Only the delete use case is listed here; the fetch use case is disposed separately in
     * onDestroy.
     */
    override var disposableUseCases: MutableList<UseCase> = mutableListOf(deleteCardUseCase)

    /**
     * The card fetch is not disposed on pause, since nothing asks for it again on resume; it is
     * released when the screen is destroyed, so its result never reaches a destroyed view.
     */
    override fun onDestroy() = cardDataUseCase.dispose()

    override fun getCardData() {
        // The progress bar is shown before the fetch starts, and CardDataObserver hides it on
        // either outcome.
        view.showProgressBar(true)
        cardDataUseCase.getCardData(CardDataObserver())
    }

    override fun deleteCard() {
        // Unlike getCardData, this does not show the progress bar first, but DeleteCardObserver
        // still hides it.
        deleteCardUseCase.deleteCard(DeleteCardObserver())
    }

    private fun showCardDataOnView(cardData: CardData) {
        view.onCardDataSuccess(cardData)
    }

    private fun showCardDataErrorOnView(e: Throwable) {
        view.onCardDataError(e)
    }

    /**
     * Inner, so it reaches the presenter's view and helpers. Errors are logged through Timber
     * before they are passed on.
     */
    inner class CardDataObserver : DefaultObserver<CardData>(){
        override fun onSuccess(cardData: CardData) {
            showCardDataOnView(cardData)
            view.showProgressBar(false)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            showCardDataErrorOnView(e)
            view.showProgressBar(false)
        }
    }

    /**
     * Uses Void as the success type, so the value passed to onSuccess is ignored.
     */
    inner class DeleteCardObserver : DefaultObserver<Void>(){
        override fun onSuccess(obj: Void) {
            view.onDeleteCardSuccess()
            view.showProgressBar(false)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.onDeleteCardError(e)
            view.showProgressBar(false)
        }
    }
}
