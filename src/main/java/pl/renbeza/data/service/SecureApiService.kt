/*
 * Wraps the SecureApi endpoints for profile, card and order operations as RxJava Singles. Each
 * method passes its argument, if any, straight to the matching SecureApi call. It then composes
 * the result with unpackResponseAndHandleErrors using the injected Gson, so every call goes
 * through one transformer. The class holds no state of its own, and work starts only when a caller
 * subscribes, as the use cases do on the io scheduler.
 */
package pl.renbeza.data.service

import com.google.gson.Gson
import io.reactivex.Single
import pl.renbeza.data.api.SecureApi
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.card.request.AddCardRequestBody
import pl.renbeza.data.card.request.GenerateCardRequestBody
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.lib.util.unpackResponseAndHandleErrors

class SecureApiService(private val secureApi: SecureApi, private val gson: Gson) {

    fun getProfile(): Single<Profile> {
        return secureApi.getProfile()
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun updateProfile(profile: Profile): Single<Profile> {
        return secureApi.updateProfile(profile)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun getCardData(): Single<CardData> {
        return secureApi.getCardData()
                .compose(unpackResponseAndHandleErrors(gson))
    }

    /**
     * Like deleteCard and createOrder, this returns Single<Void>, so what matters to the caller is
     * whether the Single succeeds or errors, not an emitted value.
     */
    fun checkIfCardExists(): Single<Void> {
        return secureApi.checkIfCardExists()
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun generateCard(generateCardRequestBody: GenerateCardRequestBody): Single<CardData> {
        return secureApi.generateCard(generateCardRequestBody)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun addCard(addCardRequestBody: AddCardRequestBody): Single<CardData> {
        return secureApi.addCard(addCardRequestBody)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun deleteCard(): Single<Void> {
        return secureApi.deleteCard()
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun createOrder(orderInfoRequestBody: OrderInfoRequestBody): Single<Void> {
        return secureApi.createOrder(orderInfoRequestBody)
                .compose(unpackResponseAndHandleErrors(gson))
    }

}
