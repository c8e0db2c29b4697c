/*
 * Supplies the whole PoiList as one single-result stream, taking no filters.
 */
package pl.renbeza.domain.poi.repository

import io.reactivex.Single
import pl.renbeza.data.poi.response.PoiList

interface PoiRepository {
    fun getPoiList(): Single<PoiList>
}
