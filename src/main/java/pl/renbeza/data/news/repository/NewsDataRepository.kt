/*
 * Implements the domain news repository by delegating to NewsApi. A presenter category is turned
 * into a URL path segment for page requests. Web-view URL responses are passed through a shared
 * transformer that turns them into a Boolean.
 */
package pl.renbeza.data.news.repository

import io.reactivex.Single
import javax.inject.Inject
import pl.renbeza.data.news.network.NewsApi
import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.data.news.response.NewsPage
import pl.renbeza.domain.news.repository.NewsRepository
import pl.renbeza.lib.di.scope.PerApplication
import pl.renbeza.lib.util.unpackWebViewUrlResponse
import pl.renbeza.ui.news.page.NewsPresenter

@PerApplication
class NewsDataRepository @Inject constructor(private val newsApi: NewsApi) : NewsRepository {

    override fun getNewsPage(category: NewsPresenter.NewsCategory, page: Int, size: Int): Single<NewsPage> {
        // The map is rebuilt on every call; NEWS maps to an empty segment, so its request goes to
        // the bare "renbeza/news/" path.
        val map = mapOf(Pair(NewsPresenter.NewsCategory.OFFERS, "offers"),
                Pair(NewsPresenter.NewsCategory.ARTICLES, "articles"),
                Pair(NewsPresenter.NewsCategory.NEWS, "")
        )
        // For example, ARTICLES with page 2 and size 10 requests
        // "renbeza/news/articles?page=2&size=10". The !! throws if a category has no entry in the
        // map.
        return newsApi.getNewsPage(map[category]!!, page, size)
    }

    override fun getNewsDetails(id: Int): Single<NewsDetails> {
        return newsApi.getNewsDetails(id)
    }

    /**
     * The raw response is not read here; unpackWebViewUrlResponse decides how it becomes the
     * Boolean.
     */
    override fun isWebViewUrlAnImage(url: String): Single<Boolean> {
        return newsApi.getWebViewUrlResponse(url)
                .compose(unpackWebViewUrlResponse())
    }
}
