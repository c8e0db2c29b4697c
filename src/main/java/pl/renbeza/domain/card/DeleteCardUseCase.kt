/*
 * Requests deletion of the card through the secure API, running the call on the io scheduler and
 * notifying the observer on the main thread.
 */
package pl.renbeza.domain.card

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class DeleteCardUseCase @Inject constructor(private val secureApiService: SecureApiService) : UseCase() {

    fun deleteCard(observer: DefaultObserver<Void>) {
        // A card cached in AppPreferences by the other use cases is not cleared here.
        secureApiService.deleteCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }
}
