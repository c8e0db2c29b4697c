/*
 * Declares the calls between the card-deletion screen and its presenter: the presenter loads or
 * deletes the card and reports each result and progress state back through View.
 */
package pl.renbeza.ui.deleteCard

import pl.renbeza.data.card.response.CardData
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface DeleteCardContract {

    interface View : MVPView<DeleteCardPresenter> {
        fun onCardDataSuccess(cardData: CardData)
        fun onCardDataError(e: Throwable)
        fun onDeleteCardSuccess()
        fun onDeleteCardError(e: Throwable)
        fun showProgressBar(visible: Boolean)
    }

    interface Presenter : MVPPresenter<View> {
        fun getCardData()
        fun deleteCard()
    }

}
