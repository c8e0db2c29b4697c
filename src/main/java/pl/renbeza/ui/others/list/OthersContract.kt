/*
 * Defines the presenter and view roles for the others screen; the view methods are the channel for
 * progress, content and errors.
 */
package pl.renbeza.ui.others.list

import pl.renbeza.data.others.response.ContentList
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface OthersContract{

    interface Presenter: MVPPresenter<View>{
        fun getContentList()
    }

    interface View: MVPView<OthersPresenter>{
        fun showProgress(show: Boolean)
        fun showContentList(contentList: ContentList)
        fun handleError(e: Throwable)
    }

}
