/*
 * Supplies content as single-result streams: one item's details by path, or the full list.
 */
package pl.renbeza.domain.others.repository

import io.reactivex.Single
import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.data.others.response.ContentList

interface ContentRepository {
    fun getContentDetails(path: String): Single<ContentDetails>
    fun getContentList(): Single<ContentList>
}
