package pl.renbeza.data.api

import io.reactivex.Single
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.data.auth.request.ResetPasswordRequestBody
import pl.renbeza.data.auth.response.RegisterResponseBody
import pl.renbeza.data.auth.response.TokenResponse
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.data.prizes.response.PrizesList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoints that need no access token. Every call keeps the whole Response, so
 * unpackResponseAndHandleErrors can read the HTTP code and the error body.
 */
interface PublicApi {

    /**
     * OAuth2 password grant; the fields go out form-encoded, and grant_type keeps its default.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun login(@Field("username") email: String,
              @Field("password") password: String,
              @Field("grant_type") grantType: String = "password"): Single<Response<TokenResponse>>

    /**
     * OAuth2 refresh grant on the same token endpoint as login.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun refreshToken(@Field("refresh_token") refreshToken: String,
                     @Field("grant_type") grantType: String = "refresh_token"): Single<Response<TokenResponse>>

    @POST("renbeza/register")
    fun register(@Body registerRequestBody: RegisterRequestBody): Single<Response<RegisterResponseBody>>

    /**
     * An empty maxPrice is still sent, and means no upper bound.
     */
    @GET("renbeza/prizes")
    fun getPrizesList(@Query("minPrice") minPrice: String,
                      @Query("maxPrice") maxPrice: String,
                      @Query("page") page: Int,
                      @Query("size") size: Int): Single<Response<PrizesList>>

    @GET("renbeza/prizes/{id}")
    fun getPrizeDetails(@Path("id") id: Long): Single<Response<PrizeDetails>>

    /**
     * Success comes with no body, so callers read it as an EmptyBodyException.
     */
    @POST("renbeza/password/reset")
    fun resetPassword(@Body resetPasswordRequestBody: ResetPasswordRequestBody): Single<Response<Void>>
}
