/*
 * Fetches the current card from the secure API, caches it in AppPreferences and passes it to the
 * observer on the main thread, handing the subscription to UseCase through addDisposable.
 */
package pl.renbeza.domain.card

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class CardDataUseCase @Inject constructor(private val secureApiService: SecureApiService,
                                          private val prefs: AppPreferences) : UseCase() {

    fun getCardData(observer: DefaultObserver<CardData>) {
        secureApiService.getCardData()
                .map {
                    prefs.cardData = it
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }
}
