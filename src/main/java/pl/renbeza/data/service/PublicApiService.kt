/*
 * Wraps the unauthenticated PublicApi endpoints as RxJava Singles for the domain-layer use cases.
 * Each method passes its arguments unchanged to the matching PublicApi call. It then runs the
 * resulting Single through unpackResponseAndHandleErrors, built with the shared Gson instance, so
 * every endpoint goes through the same transformer. No state is kept between calls, and no work
 * starts until the returned Single is subscribed.
 */
package pl.renbeza.data.service

import com.google.gson.Gson
import io.reactivex.Single
import pl.renbeza.data.api.PublicApi
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.data.auth.request.ResetPasswordRequestBody
import pl.renbeza.data.auth.response.RegisterResponseBody
import pl.renbeza.data.auth.response.TokenResponse
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.data.prizes.response.PrizesList
import pl.renbeza.lib.util.unpackResponseAndHandleErrors

class PublicApiService(private val publicApi: PublicApi, private val gson: Gson) {

    fun login(email: String, password: String): Single<TokenResponse> {
        return publicApi.login(email, password)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun refreshToken(refreshToken: String): Single<TokenResponse> {
        return publicApi.refreshToken(refreshToken)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun register(registerRequestBody: RegisterRequestBody): Single<RegisterResponseBody> {
        return publicApi.register(registerRequestBody)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    /**
     * minPrice and maxPrice are strings and page and size are used exactly as given; no range
     * checks are made here, so the caller or the server must check them.
     */
    fun getPrizesList(minPrice: String, maxPrice: String, page: Int, size: Int): Single<PrizesList> {
        return publicApi.getPrizesList(minPrice, maxPrice, page, size)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun getPrizeDetails(id: Long): Single<PrizeDetails> {
        return publicApi.getPrizeDetails(id)
                .compose(unpackResponseAndHandleErrors(gson))
    }

    fun resetPassword(resetPasswordRequestBody: ResetPasswordRequestBody): Single<Void> {
        return publicApi.resetPassword(resetPasswordRequestBody)
                .compose(unpackResponseAndHandleErrors(gson))
    }

}
