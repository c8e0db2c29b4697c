/*
 * Pairs a view that shows progress, loaded content details or an error with a presenter that
 * fetches details for a path string.
 */
package pl.renbeza.ui.others.details

import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface ContentDetailsContract {

    interface View : MVPView<ContentPresenter> {

        fun showProgress(show: Boolean)

        fun showContent(content: ContentDetails)

        fun handleError(e: Throwable)
    }

    interface Presenter : MVPPresenter<View> {

        fun getContentDetails(path: String)
    }
}
