/*
 * Fetches the current profile through SecureApiService, stores it in AppPreferences and delivers
 * it to the caller's observer on the main thread.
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

class GetProfileUseCase @Inject constructor(
    private val secureApiService: SecureApiService,
    private val prefs: AppPreferences
) : UseCase() {

    fun getProfile(observer: DefaultObserver<Profile>) {
         secureApiService.getProfile()
            .doOnSuccess { prefs.profile = it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer).apply { addDisposable(this) }
    }

}
