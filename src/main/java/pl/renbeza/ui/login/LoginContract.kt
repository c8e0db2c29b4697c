/*
 * Pairs a login view, told of success or a failure throwable, with a presenter that accepts
 * credentials.
 */
package pl.renbeza.ui.login

import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface LoginContract {

    interface View : MVPView<LoginPresenter> {

        fun onLoginSuccess()

        fun onLoginError(e: Throwable)
    }

    interface Presenter : MVPPresenter<View> {

        fun login(email: String, password: String)
    }
}
