/*
 * Drives the prize details screen by requesting a prize by id and the user's card data through two
 * use cases, then passing each result or error to the view through inner observer classes.
 * Progress is toggled only around the prize request. Add-to-cart goes through the cart manager
 * held in app preferences, and each named status leads to a cart-icon refresh plus one message.
 * The view must be assigned before any request or click, because every path reads the lateinit
 * view.
 */
package pl.renbeza.ui.prizes.details

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.card.CardDataUseCase
import pl.renbeza.domain.prizes.GetPrizeDetailsUseCase
import pl.renbeza.lib.ui.CartManager
import timber.log.Timber

class PrizeDetailsPresenter @Inject constructor(
        private val getPrizeDetailsUseCase: GetPrizeDetailsUseCase,
        private val getCardDataUseCase: CardDataUseCase,
        private val prefs: AppPreferences)
    : PrizeDetailsContract.Presenter {

    override lateinit var view: PrizeDetailsContract.View
    override var disposableUseCases: MutableList<UseCase> = mutableListOf(getPrizeDetailsUseCase)
    private val compositeDisposable = CompositeDisposable()

    override fun onPause() {
        super.onPause()
        // clear, unlike dispose, disposes the current entries but leaves the container usable
        // after the screen resumes.
        compositeDisposable.clear()
    }

    override fun onAddToCartButtonClick(prizeDetails: PrizeDetails) {
        // Each click adds a quantity of 1, and the returned status decides which message is shown.
        val status = prefs.cartManager.addProductToCart(CartProduct(prizeDetails, 1))
        when(status){
            CartManager.ProductAddStatus.ADDED -> {
                view.updateCartIcon()
                view.showProductAddedToCart()
            }
            CartManager.ProductAddStatus.ALREADY_EXISTS -> {
                view.updateCartIcon()
                view.showProductAlreadyExistsInCart()
            }
            CartManager.ProductAddStatus.NOT_AVAILABLE -> {
                view.updateCartIcon()
                view.showProductNotAvailable()
            }
            else -> {}
        }
    }

    override fun getUserPoints() {
        getCardDataUseCase.getCardData(CardDataObserver())
    }

    override fun getPrizeDetails(id: Long) {
        // Progress is shown before the request starts, and both observer callbacks hide it again,
        // so success and error each close it.
        view.showProgress(true)
        getPrizeDetailsUseCase.execute(id, PrizeDetailsObserver())
    }

    private fun showPrizeDetailsOnView(prizeDetails: PrizeDetails) {
        view.onPrizeDetailsAvailable(prizeDetails)
    }

    private fun showPrizeDetailsErrorOnView(e: Throwable) {
        view.onPrizeDetailsError(e)
    }

    inner class PrizeDetailsObserver : DefaultObserver<PrizeDetails>() {
        override fun onSuccess(prizeDetails: PrizeDetails) {
            view.showProgress(false)
            showPrizeDetailsOnView(prizeDetails)
        }

        override fun onError(e: Throwable) {
            view.showProgress(false)
            Timber.e(e)
            showPrizeDetailsErrorOnView(e)
        }
    }

    /**
     * The points request never touches the progress indicator, so only the prize request shows
     * loading.
     */
    inner class CardDataObserver: DefaultObserver<CardData>() {
        override fun onSuccess(cardData: CardData) {
            view.onUserPointsAvailable(cardData)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.onUserPointsError(e)
        }
    }
}
