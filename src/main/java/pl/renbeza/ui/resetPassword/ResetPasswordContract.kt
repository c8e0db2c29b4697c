/*
 * Declares the reset-password MVP pair: the presenter sends the request, and the view shows
 * progress and receives either the success or the error outcome.
 */
package pl.renbeza.ui.resetPassword

import pl.renbeza.data.auth.request.ResetPasswordRequestBody
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface ResetPasswordContract {

    interface View: MVPView<ResetPasswordPresenter> {
        fun onResetPasswordSuccess()
        fun onResetPasswordError(e: Throwable)
        fun setProgressVisibility(visible: Boolean)
    }

    interface Presenter: MVPPresenter<View> {
        fun resetPassword(resetPasswordRequestBody: ResetPasswordRequestBody)
    }
}
