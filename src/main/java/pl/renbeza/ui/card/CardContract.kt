/*
 * Declares the card screen's pair: the presenter's getCardData is answered on the view through
 * onCardDataSuccess or onCardDataError, with showProgressBar for loading state.
 */
package pl.renbeza.ui.card

import pl.renbeza.data.card.response.CardData
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface CardContract {

    interface View : MVPView<CardPresenter> {
        fun onCardDataSuccess(cardData: CardData)
        fun onCardDataError(e: Throwable)
        fun showProgressBar(visible: Boolean)
    }

    interface Presenter : MVPPresenter<View> {
        fun getCardData()
    }

}
