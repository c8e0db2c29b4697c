/*
 * Declares news access as single-result streams: one article by id, one page of a category's news,
 * and a check whether a URL is an image.
 */
package pl.renbeza.domain.news.repository

import io.reactivex.Single
import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.data.news.response.NewsPage
import pl.renbeza.ui.news.page.NewsPresenter

interface NewsRepository {
    fun getNewsDetails(id: Int): Single<NewsDetails>
    fun getNewsPage(
            category: NewsPresenter.NewsCategory,
            page: Int,
            size: Int): Single<NewsPage>

    fun isWebViewUrlAnImage(url: String): Single<Boolean>
}
