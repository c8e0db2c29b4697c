/*
 * Defines the two sides of the news details screen: requests the activity sends to the presenter,
 * and view callbacks through which the presenter answers.
 */
package pl.renbeza.ui.news.details

import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface NewsDetailsContract {

    interface View : MVPView<NewsDetailsPresenter> {
        fun showNewsDetails(newsDetails: NewsDetails)
        fun handleError(ex: Throwable)
        fun showImage(url: String)
        fun openUrl(url: String)
    }

    interface Presenter : MVPPresenter<NewsDetailsContract.View> {
        fun getNewsDetails(id: Int)
        fun openWebViewUrl(url: String)
    }

}
