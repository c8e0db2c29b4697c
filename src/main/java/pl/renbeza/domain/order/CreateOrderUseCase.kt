/*
 * Sends an order to the secured API. The request runs on the IO scheduler, and the result goes to
 * a caller-supplied observer on the Android main thread.
 */
package pl.renbeza.domain.order

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase

class CreateOrderUseCase @Inject constructor(
        private val secureApiService: SecureApiService)
    : UseCase() {
    fun createOrder(orderInfoRequestBody: OrderInfoRequestBody, observer: DefaultObserver<Void>) {
        val disposable: Disposable = secureApiService.createOrder(orderInfoRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        // subscribeWith returns the same observer it was given. Passing it to the UseCase base
        // instead of returning it leaves the caller no handle of its own.
        addDisposable(disposable)
    }
}
