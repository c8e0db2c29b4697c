/*
 * Sends a reset-password request through its use case and shows progress on the view while the
 * request runs. Progress is hidden again before success or error is reported, so the lateinit view
 * must be set before resetPassword is called.
 */
package pl.renbeza.ui.resetPassword

import javax.inject.Inject

import pl.renbeza.data.auth.request.ResetPasswordRequestBody
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.auth.ResetPasswordUseCase

import timber.log.Timber

class ResetPasswordPresenter @Inject constructor(
    private val resetPasswordUseCase: ResetPasswordUseCase
): ResetPasswordContract.Presenter {

    override lateinit var view: ResetPasswordContract.View

    /**
     * The single use case is exposed as disposable through the MVPPresenter contract.
     */
    override var disposableUseCases = mutableListOf<UseCase>(resetPasswordUseCase)

    override fun resetPassword(resetPasswordRequestBody: ResetPasswordRequestBody) {
        view.setProgressVisibility(true)
        resetPasswordUseCase.resetPassword(resetPasswordRequestBody, ResetPasswordObserver())
    }

    inner class ResetPasswordObserver: DefaultObserver<Void>(){
        override fun onSuccess(obj: Void) {
            view.setProgressVisibility(false)
            view.onResetPasswordSuccess()
        }

        /**
         * Progress is hidden on this path too, so the spinner does not stay up after a failure,
         * and the error is logged before the view sorts it.
         */
        override fun onError(e: Throwable) {
            view.setProgressVisibility(false)
            Timber.e(e)
            view.onResetPasswordError(e)
        }

    }
}
