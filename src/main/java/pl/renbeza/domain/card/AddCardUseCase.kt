/*
 * Sends a new card request to the secure API, stores the returned CardData in AppPreferences, then
 * delivers it to the caller's observer on the Android main thread.
 */
package pl.renbeza.domain.card

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.request.AddCardRequestBody
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class AddCardUseCase @Inject constructor(private val secureApiService: SecureApiService,
                                         private val prefs: AppPreferences) : UseCase() {

    fun addCard(addCardRequestBody: AddCardRequestBody, observer: DefaultObserver<CardData>) {
        // The preference write sits before observeOn, so it happens before the observer is
        // notified; on an error nothing is stored and the old card stays cached.
        secureApiService.addCard(addCardRequestBody)
                .doOnSuccess { cardData -> prefs.cardData = cardData }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }
}
