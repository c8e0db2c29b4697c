/*
 * Loads the content list through the GetContentList use case and reports the outcome to the view.
 * getContentList shows the progress indicator and runs the use case with a ContentListObserver.
 * That observer hides progress, then either shows the list or logs and forwards the error. The
 * lateinit view must be assigned before getContentList runs.
 */
package pl.renbeza.ui.others.list

import javax.inject.Inject

import pl.renbeza.data.others.response.ContentList
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.others.interactor.GetContentList

import timber.log.Timber

class OthersPresenter @Inject constructor(
    private val getContentList: GetContentList
) : OthersContract.Presenter {
    override lateinit var view: OthersContract.View
    /**
     * The use case instance passed to the constructor is listed here as well as being executed by
     * getContentList.
     */
    override var disposableUseCases = mutableListOf<UseCase>(getContentList)

    override fun getContentList() {
        view.showProgress(true)
        getContentList.execute(ContentListObserver())
    }

    inner class ContentListObserver : DefaultObserver<ContentList>() {

        override fun onSuccess(contentList: ContentList) {
            view.showProgress(false)
            view.showContentList(contentList)
        }

        override fun onError(e: Throwable) {
            view.showProgress(false)
            Timber.e(e)
            view.handleError(e)
        }
    }
}
