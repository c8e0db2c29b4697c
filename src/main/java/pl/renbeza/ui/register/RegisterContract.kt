/*
 * Defines the MVP pair for registration: the view receives success and error callbacks for both
 * register and login, and the presenter offers both actions.
 */
package pl.renbeza.ui.register

import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface RegisterContract {

    interface View : MVPView<RegisterPresenter> {
        fun onRegisterSuccess()

        fun onRegisterError(e: Throwable)

        fun onLoginSuccess()

        fun onLoginError(e: Throwable)
    }

    interface Presenter : MVPPresenter<View> {
        /**
         * The agreement flags come from the form's two checkboxes.
         */
        fun register(
            email: String,
            password: String,
            marketingAgreement1: Boolean,
            marketingAgreement3: Boolean
        )

        fun login(email: String, password: String)
    }
}
