/*
 * Asks the secure API to generate a card from the given request body, caches the resulting
 * CardData in AppPreferences and delivers it to the observer on the Android main thread.
 */
package pl.renbeza.domain.card

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.request.GenerateCardRequestBody
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import javax.inject.Inject

class GenerateCardUseCase @Inject constructor(private val secureApiService: SecureApiService,
                                              private val prefs: AppPreferences) : UseCase() {

    fun generateCard(generateCardRequestBody: GenerateCardRequestBody, observer: DefaultObserver<CardData>) {
        // doOnSuccess sits before the thread switch, so the cache is written first and the
        // observer sees the card only afterwards; an error leaves the stored card as it was.
        secureApiService.generateCard(generateCardRequestBody)
                .doOnSuccess { cardData -> prefs.cardData = cardData }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }
}
