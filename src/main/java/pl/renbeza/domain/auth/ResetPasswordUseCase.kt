/*
 * Submits a password reset request on the io scheduler and reports the outcome to the observer on
 * the main thread; the request body is passed through unchanged.
 */
package pl.renbeza.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.data.auth.request.ResetPasswordRequestBody
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class ResetPasswordUseCase @Inject constructor(private val publicApiService: PublicApiService) : UseCase() {

    fun resetPassword(resetPasswordRequestBody: ResetPasswordRequestBody, observer: DefaultObserver<Void>) {
        // Each call adds its own subscription, and dispose() cancels all of them together.
        publicApiService.resetPassword(resetPasswordRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer).apply { addDisposable(this) }
    }

}
