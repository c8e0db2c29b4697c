/*
 * Sends a registration request on the io scheduler and reports the RegisterResponseBody, or the
 * error, to the observer on the main thread; nothing is stored locally.
 */
package pl.renbeza.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.data.auth.response.RegisterResponseBody
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class RegisterUseCase @Inject constructor(private val publicApiService: PublicApiService) : UseCase() {

    fun register(registerRequestBody: RegisterRequestBody, observer: DefaultObserver<RegisterResponseBody>) {
        // subscribeWith returns the observer itself, which is a Disposable, so it joins the
        // UseCase's CompositeDisposable and dispose() cancels a pending request.
        publicApiService.register(registerRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer).apply { addDisposable(this) }
    }

}
