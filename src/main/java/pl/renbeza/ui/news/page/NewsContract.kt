/*
 * Declares how the news page screen and its presenter talk to each other: the presenter loads
 * pages of a news category and sends back the pages, the progress state and any errors.
 */
package pl.renbeza.ui.news.page

import pl.renbeza.data.news.response.NewsPage
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface NewsContract {
    interface View : MVPView<NewsPresenter> {
        fun showNewsPage(newsPage: NewsPage)
        fun setProgressVisibility(visible: Boolean)
        fun clearItems()
        fun handleError(e: Throwable)
        fun showProgress(show: Boolean)
    }

    interface Presenter : MVPPresenter<View> {
        fun getNewsPage(category: NewsPresenter.NewsCategory, page: Int, size: Int)
        fun requestRefresh()
        fun getItemsPerPage(): Int
        fun setNewsCategory(newsCategory: NewsPresenter.NewsCategory)
    }
}
