/*
 * Logs in with email and password, saves the returned access and refresh tokens in AppPreferences,
 * then fetches the profile and hands it to the observer on the main thread. If login fails,
 * flatMap never runs and no tokens are stored.
 */
package pl.renbeza.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class LoginUseCase @Inject constructor(
    private val publicApiService: PublicApiService,
    private val secureApiService: SecureApiService,
    private val prefs: AppPreferences
) : UseCase() {

    fun login(email: String, password: String, observer: DefaultObserver<Profile>) {
        publicApiService.login(email, password)
            .flatMap {
                // The tokens are saved before getProfile is called and stay saved even if that
                // request fails; unlike GetProfileUseCase, this flow does not write the profile to
                // prefs.
                prefs.accessToken = it.accessToken
                prefs.refreshToken = it.refreshToken
                secureApiService.getProfile()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer).apply { addDisposable(this) }
    }

}
