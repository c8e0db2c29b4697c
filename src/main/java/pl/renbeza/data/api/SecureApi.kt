package pl.renbeza.data.api

import io.reactivex.Single
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.card.request.AddCardRequestBody
import pl.renbeza.data.card.request.GenerateCardRequestBody
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.order.request.OrderInfoRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Endpoints of the logged-in user. The secure OkHttpClient adds the access token, so no call
 * takes it as a parameter.
 */
interface SecureApi {

    @GET("renbeza/profile")
    fun getProfile(): Single<Response<Profile>>

    @PUT("renbeza/profile")
    fun updateProfile(@Body profile: Profile): Single<Response<Profile>>

    @GET("renbeza/card")
    fun getCardData(): Single<Response<CardData>>

    /**
     * Answers with no body when the user has no card, and with a 302 when there is one.
     */
    @GET("renbeza/card/exists")
    fun checkIfCardExists(): Single<Response<Void>>

    @POST("renbeza/card/generate")
    fun generateCard(@Body generateCardRequestBody: GenerateCardRequestBody): Single<Response<CardData>>

    /**
     * Assigns an existing physical card, matched by its number and the phone or email given.
     */
    @POST("renbeza/card/add")
    fun addCard(@Body addCardRequestBody: AddCardRequestBody): Single<Response<CardData>>

    @DELETE("renbeza/card")
    fun deleteCard(): Single<Response<Void>>

    @POST("renbeza/orders")
    fun createOrder(@Body orderInfoRequestBody: OrderInfoRequestBody): Single<Response<Void>>
}
