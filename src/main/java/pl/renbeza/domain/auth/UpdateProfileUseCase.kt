/*
 * Sends an edited profile to the server and, on success, replaces the stored profile in
 * AppPreferences with the one the server returns, then delivers it to the observer on the main
 * thread.
 */
package pl.renbeza.domain.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class UpdateProfileUseCase @Inject constructor(
    private val secureApiService: SecureApiService,
    private val prefs: AppPreferences
) : UseCase() {

    fun updateProfile(profile: Profile, observer: DefaultObserver<Profile>) {
        secureApiService.updateProfile(profile)
            .doOnSuccess { prefs.profile = it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer).apply { addDisposable(this) }
    }

}
