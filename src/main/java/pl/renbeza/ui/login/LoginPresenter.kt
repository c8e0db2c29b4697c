/*
 * Runs login through the injected use case and relays the outcome to the view. Each login call
 * hands the use case a fresh LoginObserver; on success it stores the returned profile in
 * preferences before telling the view, and on error it logs the throwable and passes it on
 * unchanged. The lateinit view must be assigned before any result arrives.
 */
package pl.renbeza.ui.login

import javax.inject.Inject
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.auth.LoginUseCase
import timber.log.Timber

class LoginPresenter @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val prefs: AppPreferences
) : LoginContract.Presenter {

    override lateinit var view: LoginContract.View

    override var disposableUseCases: MutableList<UseCase> = mutableListOf(loginUseCase)

    override fun login(email: String, password: String) {
        loginUseCase.login(email, password, LoginObserver())
    }

    fun onLoginSuccess() {
        view.onLoginSuccess()
    }

    fun onLoginError(e: Throwable) {
        view.onLoginError(e)
    }

    inner class LoginObserver : DefaultObserver<Profile>() {

        override fun onSuccess(profile: Profile) {
            // Saved before the view is told, so success handling can already read the profile.
            prefs.profile = profile
            onLoginSuccess()
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            onLoginError(e)
        }
    }
}
