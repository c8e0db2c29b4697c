package pl.renbeza.data.poi.network

import io.reactivex.Single
import pl.renbeza.data.poi.response.PoiList
import retrofit2.http.GET

/**
 * Retrofit generates the implementation; the relative path resolves against the client's base URL.
 */
interface PoiApi {

    /**
     * Querying API for points of interest
     */
    @GET("renbeza/pois")
    fun getPoiList(): Single<PoiList>
}
