/*
 * Connects the order screen to two use cases, fetching the user profile and submitting an order,
 * and reports each result back to the view through inner observers. Both observers read the
 * lateinit view, so it must be assigned before any use case completes. Order items are rebuilt
 * from the cart stored in preferences at the moment the order is submitted.
 */
package pl.renbeza.ui.order

import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.data.order.request.OrderProduct
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.auth.GetProfileUseCase
import pl.renbeza.domain.order.CreateOrderUseCase
import timber.log.Timber
import javax.inject.Inject

class OrderPresenter @Inject constructor(
    private val getProfileUseCase: GetProfileUseCase,
    private val createOrderUseCase: CreateOrderUseCase,
    private val prefs: AppPreferences
) : OrderContract.Presenter {

    override lateinit var view: OrderContract.View
    override var disposableUseCases: MutableList<UseCase> = ArrayList()

    override fun getProfileData() {
        getProfileUseCase.getProfile(GetProfileObserver())
    }

    /**
     * A null body is ignored, so no request is sent and the view gets no callback.
     */
    override fun createOrder(orderInfo: OrderInfoRequestBody?) {
        orderInfo?.let {
            // Replaces any cart content already on the body: each stored cart entry becomes one
            // product id and amount pair.
            orderInfo.cartContent = prefs.cartContent.map {
                OrderProduct(
                    it.prizeDetails.productId,
                    it.amount
                )
            }
            createOrderUseCase.createOrder(orderInfo, CreateOrderObserver())
        }
    }

    // ############# Use cases

    inner class GetProfileObserver: DefaultObserver<Profile>() {
        override fun onSuccess(profile: Profile) {
            view.showProgressBar(false)
            view.onProfileDataAvailable(profile)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.showProgressBar(false)
            view.onProfileDataError(e)
        }
    }

    inner class CreateOrderObserver: DefaultObserver<Void>() {
        override fun onSuccess(obj: Void) {
            view.onCreateOrderSuccess()
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.onCreateOrderError(e)
        }
    }

}
