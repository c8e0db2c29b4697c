/*
 * Repository scoped with PerApplication that implements ContentRepository by passing each call
 * straight to ContentApi, with no caching or mapping. Dagger supplies the API through the injected
 * constructor.
 */
package pl.renbeza.data.others.repository

import io.reactivex.Single
import javax.inject.Inject
import pl.renbeza.data.others.network.ContentApi
import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.data.others.response.ContentList
import pl.renbeza.domain.others.repository.ContentRepository
import pl.renbeza.lib.di.scope.PerApplication

@PerApplication
class ContentDataRepository @Inject constructor(private val contentApi: ContentApi) :
    ContentRepository {

    /**
     * Content codes known to the app. getContentDetails takes a plain string, so callers pass an
     * entry's code value.
     */
    enum class ContentPath(val code: String) {
        CONTACT("kontakt"),
        REGULATIONS("regulamin_aplikacji_mobilnej_renbeza"),
        CART_REGULATIONS("regulamin_karty")
    }

    override fun getContentList(): Single<ContentList> = contentApi.getContentList()

    /**
     * The path string is sent unchanged as the {code} segment of the details request.
     */
    override fun getContentDetails(path: String): Single<ContentDetails> =
        contentApi.getContentDetails(path)
}
