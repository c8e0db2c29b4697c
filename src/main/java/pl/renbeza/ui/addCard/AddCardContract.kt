/*
 * Defines both sides of the add-card screen. The presenter side takes requests to load the profile
 * for the generation form, generate a new card from form fields, check whether a card exists and
 * add an existing physical card. The view side gets a success or an error callback for each
 * request, plus a progress bar toggle.
 */
package pl.renbeza.ui.addCard

import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.card.response.CardData
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface AddCardContract {

    interface View : MVPView<AddCardPresenter> {

        /**
         * The presenter shows this when card generation starts and hides it when generation or
         * profile loading finishes. The existence check and physical card adding leave it alone.
         */
        fun showProgressBar(visible: Boolean)

        fun onShowGenerateCardFormSuccess(profile: Profile)

        fun onShowGenerateCardFormError(e: Throwable)

        fun onGenerateCardSuccess(cardData: CardData)

        fun onGenerateCardError(e: Throwable)

        fun onCheckIfCardExistsSuccess()

        fun onCheckIfCardExistsError(e: Throwable)

        fun onAddPhysicalCardSuccess()

        fun onAddPhysicalCardError(e: Throwable)
    }


    interface Presenter : MVPPresenter<View> {

        fun showGenerateCardFormOnView()

        /**
         * The presenter passes these values positionally into GenerateCardRequestBody in this
         * order.
         */
        fun generateCard(
            firstName: String,
            lastName: String,
            country: String,
            postcode: String,
            city: String,
            address: String,
            phone: String,
            marketingAgreement2: Boolean,
            marketingAgreement4: Boolean
        )

        fun checkIfCardExists()

        fun addCard(cardNumber: String, phoneNumberEmail: String)
    }
}
