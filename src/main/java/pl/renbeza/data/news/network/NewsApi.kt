/*
 * Declares the Retrofit endpoints for news: pages of headers and single articles, both under the
 * same "renbeza/news/" base, plus a bare request whose raw HTTP response is returned so callers
 * can inspect it.
 */
package pl.renbeza.data.news.network

import io.reactivex.Single
import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.data.news.response.NewsPage
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NewsApi {

    /**
     * An empty path yields "renbeza/news/", which the NEWS category relies on.
     */
    @GET("renbeza/news/{path}")
    fun getNewsPage(@Path("path") path: String, @Query("page") page: Int,
                    @Query("size") size: Int): Single<NewsPage>

    /**
     * The id fills the same path slot the page endpoint uses for its category, so both requests
     * share the "renbeza/news/" prefix.
     */
    @GET("renbeza/news/{id}")
    fun getNewsDetails(@Path("id") newsId: Int): Single<NewsDetails>

    @GET
    fun getWebViewUrlResponse(@Url url: String): Single<Response<Void>>
}
