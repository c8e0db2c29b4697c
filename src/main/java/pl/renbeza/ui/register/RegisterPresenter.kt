/*
 * Turns the register screen's input into calls on the register and login use cases, and passes
 * each outcome back to the view. Each call creates a fresh inner observer whose callbacks go to
 * private success or error handlers, and errors are logged before they reach the view. A
 * successful registration stores the response body in preferences before the view is told. The
 * lateinit view must be assigned before any callback arrives.
 */
package pl.renbeza.ui.register

import javax.inject.Inject

import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.auth.response.RegisterResponseBody
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.auth.LoginUseCase
import pl.renbeza.domain.auth.RegisterUseCase

import timber.log.Timber

class RegisterPresenter @Inject constructor(
    private val registerUseCase: RegisterUseCase,
    private val loginUseCase: LoginUseCase,
    private val prefs: AppPreferences
): RegisterContract.Presenter {
    /**
     * Both use cases are exposed through the MVPPresenter contract as this presenter's disposable
     * use cases.
     */
    override var disposableUseCases = mutableListOf<UseCase>(
        registerUseCase,
        loginUseCase
    )

    override lateinit var view: RegisterContract.View

    override fun register(
        email: String,
        password: String,
        marketingAgreement1: Boolean,
        marketingAgreement3: Boolean
    ) {
        // The agreement flags go into the request body in the order the form passes them, and the
        // result comes back through a new RegisterObserver.
        registerUseCase.register(
            RegisterRequestBody(
                email,
                password,
                marketingAgreement1,
                marketingAgreement3
            ),
            RegisterObserver()
        )
    }

    private fun onRegisterSuccess(registerResponseBody: RegisterResponseBody) {
        // The body is saved before the view is notified, so the view's follow-up code can already
        // read it from prefs.
        prefs.registerResponseBody = registerResponseBody
        view.onRegisterSuccess()
    }

    private fun onRegisterError(e: Throwable) {
        view.onRegisterError(e)
    }

    override fun login(email: String, password: String) {
        loginUseCase.login(
            email,
            password,
            LoginObserver()
        )
    }

    private fun onLoginSuccess(profile: Profile) {
        view.onLoginSuccess()
    }

    private fun onLoginError(e: Throwable) {
        view.onLoginError(e)
    }

    inner class RegisterObserver: DefaultObserver<RegisterResponseBody>() {
        override fun onSuccess(registerResponseBody: RegisterResponseBody) {
            onRegisterSuccess(registerResponseBody)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            onRegisterError(e)
        }
    }

    inner class LoginObserver: DefaultObserver<Profile>() {
        override fun onSuccess(profile: Profile) {
            onLoginSuccess(profile)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            onLoginError(e)
        }
    }
}
