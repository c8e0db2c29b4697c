/*
 * Runs the cart screen from the cart stored in AppPreferences. It shows the stored list or an
 * empty state, refreshes each product's details through PublicApiService, and compares the saved
 * card points with the cart total when an order is placed. The refresh subscription is kept in
 * compositeDisposable, which onPause clears, so results arriving after a pause never reach the
 * view. The lateinit view must be assigned before any method here runs.
 */
package pl.renbeza.ui.cart

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.domain.UseCase

class CartPresenter @Inject constructor(
  private val publicApiService: PublicApiService,
  private val prefs: AppPreferences
) : CartContract.Presenter {

  override lateinit var view: CartContract.View
  override var disposableUseCases: MutableList<UseCase> = mutableListOf()

  private val compositeDisposable = CompositeDisposable()

  override fun onPause() {
    super.onPause()
    compositeDisposable.clear()
  }

  override fun getUpdatedCartByProductAvailability() {
    val cartProductsIds: MutableList<Long> = mutableListOf()
    prefs.cartContent.forEach { cartProductItem ->
      cartProductsIds.add(cartProductItem.prizeDetails.productId)
    }
    val observableFromPrizes: MutableList<Observable<PrizeDetails>> = mutableListOf()
    cartProductsIds.forEach { cartProductId ->
      observableFromPrizes.add(
        publicApiService.getPrizeDetails(id = cartProductId)
          .toObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
      )
    }
    // zip waits for every request and emits one list in cart order. A cart of three gives three
    // PrizeDetails for cartManager.updateCartContent, then onUpdateCartSuccess. If one request
    // fails, the refresh ends in onUpdateCartError and nothing is updated. With an empty cart, zip
    // completes at once, so success is reported without an update.
    val observableFromPrizesZip: Observable<MutableList<PrizeDetails>> = Observable.zip(
      observableFromPrizes
    ) { prizes ->
      prizes.map { prize -> prize as PrizeDetails }.toMutableList()
    }
    val disposableUpdatedCart = observableFromPrizesZip
      .subscribeBy(
        onError = { view.onUpdateCartError() },
        onComplete = { view.onUpdateCartSuccess() },
        onNext = { updatedPrizesWithPrices ->
          prefs.cartManager.updateCartContent(updatedPrizesWithPrices)
        }
      )
    compositeDisposable.add(disposableUpdatedCart)
  }

  override fun getCartContent() {
    val cartContent = prefs.cartContent
    if (cartContent.isNotEmpty())
      view.showCartContentOnView(cartContent)
    else
      view.showEmptyCartContentOnView()
  }

  override fun onOrderClicked() {
    // Equal counts as enough: 500 points against a 500-point cart gives onPointsAvailable, and 499
    // gives onPointsNotAvailable. Without saved card data, the answer is also
    // onPointsNotAvailable.
    prefs.cardData?.let { savedCardData ->
      if (savedCardData.points >= prefs.cartManager.getCartTotalPoints()) view.onPointsAvailable()
      else view.onPointsNotAvailable()
    } ?: run {
      view.onPointsNotAvailable()
    }
  }
}
