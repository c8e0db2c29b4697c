/*
 * Retrofit endpoints for content pages. Each call returns an RxJava Single that emits one parsed
 * response or an error.
 */
package pl.renbeza.data.others.network

import io.reactivex.Single
import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.data.others.response.ContentList
import retrofit2.http.GET
import retrofit2.http.Path

interface ContentApi {
    /**
     * Relative path, resolved against the Retrofit instance's base URL.
     */
    @GET("renbeza/content")
    fun getContentList()                   : Single<ContentList>

    /**
     * Retrofit substitutes the code argument for {code}, URL-encoding it.
     */
    @GET("renbeza/content/{code}")
    fun getContentDetails(@Path("code") code: String)  : Single<ContentDetails>
}
