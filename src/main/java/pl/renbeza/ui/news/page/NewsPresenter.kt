/*
 * Loads news pages through the GetNewsPage use case and reports the result to the view. A refresh
 * clears the view and fetches page 0 of the stored category, while the scroll listener asks for
 * later pages directly. Each request turns progress on, and its observer turns it off again before
 * passing on the page or the error.
 */
package pl.renbeza.ui.news.page

import pl.renbeza.data.news.response.NewsPage
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.news.interactor.GetNewsPage
import timber.log.Timber
import javax.inject.Inject

class NewsPresenter @Inject constructor(
        private val getNewsPageUseCase: GetNewsPage) : NewsContract.Presenter {
    override var disposableUseCases: MutableList<UseCase> = mutableListOf(getNewsPageUseCase)

    /**
     * Must be set before getNewsPage or requestRefresh runs. Because it is lateinit, reading it
     * earlier throws.
     */
    override lateinit var view: NewsContract.View
    /**
     * Stays NEWS until setNewsCategory is called, and only requestRefresh reads it.
     */
    private var newsCategory: NewsCategory = NewsCategory.NEWS


    override fun setNewsCategory(newsCategory: NewsCategory) {
        this.newsCategory = newsCategory
    }

    override fun getNewsPage(category: NewsCategory, page: Int, size: Int) {
        view.showProgress(true)
        // Each request gets its own observer, which updates the view when that request's result
        // arrives.
        getNewsPageUseCase.execute(category, page, size, NewsPageObserver())
    }

    override fun requestRefresh() {
        view.clearItems()
        getNewsPage(newsCategory, 0, ITEMS_PER_PAGE)
    }

    private fun showNewsPageInView(newsPage: NewsPage) {
        view.showNewsPage(newsPage)
    }

    override fun getItemsPerPage(): Int {
        return ITEMS_PER_PAGE
    }

    inner class NewsPageObserver : DefaultObserver<NewsPage>() {
        override fun onSuccess(newsPage: NewsPage) {
            view.showProgress(false)
            showNewsPageInView(newsPage)
        }

        override fun onError(e: Throwable) {
            view.showProgress(false)
            Timber.e(e)
            view.handleError(e)
        }
    }

    companion object {
        /**
         * Used both as the page size and as the fragment's scroll threshold.
         */
        const val ITEMS_PER_PAGE = 10
    }

    enum class NewsCategory {
        OFFERS, ARTICLES, NEWS
    }

}
