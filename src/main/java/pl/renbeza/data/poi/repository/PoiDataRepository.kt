/*
 * Backs the domain PoiRepository with the Retrofit PoiApi, passing each request straight through.
 */
package pl.renbeza.data.poi.repository

import io.reactivex.Single
import javax.inject.Inject
import pl.renbeza.data.poi.network.PoiApi
import pl.renbeza.data.poi.response.PoiList
import pl.renbeza.domain.poi.repository.PoiRepository

class PoiDataRepository @Inject constructor(
    private val poiApi: PoiApi
) : PoiRepository {

    /**
     * No caching or mapping, so every subscription issues its own GET.
     */
    override fun getPoiList(): Single<PoiList> = poiApi.getPoiList()
}
