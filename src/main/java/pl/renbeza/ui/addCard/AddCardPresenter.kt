/*
 * Drives the add-card screen. Each view request becomes a use case call paired with a fresh inner
 * observer, and that observer's onSuccess or onError forwards the result, logged on error, back to
 * the view. The view must be assigned before any request, because the presenter methods and all
 * four observers read the lateinit view. All four injected use cases are also listed in
 * disposableUseCases for the MVPPresenter side.
 */
package pl.renbeza.ui.addCard

import javax.inject.Inject

import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.card.request.AddCardRequestBody
import pl.renbeza.data.card.request.GenerateCardRequestBody
import pl.renbeza.data.card.response.CardData
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.auth.GetProfileUseCase
import pl.renbeza.domain.card.AddCardUseCase
import pl.renbeza.domain.card.CheckIfCardExistsUseCase
import pl.renbeza.domain.card.GenerateCardUseCase

import timber.log.Timber

class AddCardPresenter @Inject constructor(
    private val generateCardUseCase: GenerateCardUseCase,
    private val checkIfCardExistsUseCase: CheckIfCardExistsUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val addCardUseCase: AddCardUseCase,
) : AddCardContract.Presenter {

    /**
     * Set by the view before any presenter call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var view: AddCardContract.View

    /**
     * Holds each injected use case; a use case added to the constructor belongs here too.
     */
    override var disposableUseCases: MutableList<UseCase> = mutableListOf(
        generateCardUseCase,
        checkIfCardExistsUseCase,
        getProfileUseCase,
        addCardUseCase
    )

    /**
     * Only fetches the profile; GetProfileObserver hides the progress bar and passes the profile
     * or error to the view.
     */
    override fun showGenerateCardFormOnView() {
        getProfileUseCase.getProfile(GetProfileObserver())
    }

    override fun generateCard(
        firstName: String,
        lastName: String,
        country: String,
        postcode: String,
        city: String,
        address: String,
        phone: String,
        marketingAgreement2: Boolean,
        marketingAgreement4: Boolean,
    ) {
        // Shown before the request is sent; GenerateCardObserver hides it on both success and
        // error.
        view.showProgressBar(true)

        // Seven of these arguments are Strings passed by position, so a swapped pair still
        // compiles but sends wrong data.
        val requestBody = GenerateCardRequestBody(
            firstName, lastName, country, postcode, city, address, phone, marketingAgreement2, marketingAgreement4
        )

        generateCardUseCase.generateCard(requestBody, GenerateCardObserver())
    }

    override fun checkIfCardExists() {
        checkIfCardExistsUseCase.checkIfCardExists(CheckIfCardExistsObserver())
    }

    /**
     * phoneNumberEmail may hold a phone number or an email; it is forwarded as given.
     */
    override fun addCard(cardNumber: String, phoneNumberEmail: String) {
        val requestBody = AddCardRequestBody(cardNumber, phoneNumberEmail)
        addCardUseCase.addCard(requestBody, AddCardObserver())
    }

    private fun showGeneratedCardOnView(cardData: CardData) {
        view.onGenerateCardSuccess(cardData)
    }

    private fun showGenerateCardErrorOnView(error: Throwable) {
        view.onGenerateCardError(error)
    }

    private fun showAddedCardOnView(cardData: CardData) {
        view.onAddPhysicalCardSuccess()
    }

    private fun showAddedCardErrorOnView(error: Throwable) {
        view.onAddPhysicalCardError(error)
    }

    /**
     * Both paths hide the progress bar before the view callback.
     */
    inner class GetProfileObserver : DefaultObserver<Profile>() {
        override fun onSuccess(profile: Profile) {
            view.showProgressBar(false)
            view.onShowGenerateCardFormSuccess(profile)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.showProgressBar(false)
            view.onShowGenerateCardFormError(e)
        }
    }

    /**
     * The view callback runs before the progress bar is hidden, on both success and error.
     */
    inner class GenerateCardObserver : DefaultObserver<CardData>() {
        override fun onSuccess(cardData: CardData) {
            showGeneratedCardOnView(cardData)
            view.showProgressBar(false)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            showGenerateCardErrorOnView(e)
            view.showProgressBar(false)
        }
    }

    /**
     * Success carries no payload, so the view only learns that the check passed.
     */
    inner class CheckIfCardExistsObserver : DefaultObserver<Void>() {
        override fun onSuccess(obj: Void) {
            view.onCheckIfCardExistsSuccess()
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.onCheckIfCardExistsError(e)
        }
    }

    /**
     * As in every observer here, an error is logged via Timber before it reaches the view.
     */
    inner class AddCardObserver : DefaultObserver<CardData>() {
        override fun onSuccess(cardData: CardData) {
            showAddedCardOnView(cardData)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            showAddedCardErrorOnView(e)
        }
    }
}
