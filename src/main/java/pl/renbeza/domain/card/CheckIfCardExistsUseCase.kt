/*
 * Asks the secure API whether a card exists and reports back on the main thread; unlike the add
 * and fetch use cases, it touches no preferences.
 */
package pl.renbeza.domain.card

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class CheckIfCardExistsUseCase @Inject constructor(private val secureApiService: SecureApiService) : UseCase() {

    /**
     * The observer is typed to Void, so it receives no card payload.
     */
    fun checkIfCardExists(observer: DefaultObserver<Void>) {
        secureApiService.checkIfCardExists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }
}
