/*
 * Fetches content details for a path through the GetContentDetails use case and passes the result
 * to the attached view. getContentDetails turns progress on and starts the use case with a fresh
 * observer. Each observer callback turns progress off before it shows the content, or before it
 * logs and reports the error. view is lateinit and must be assigned before getContentDetails is
 * called.
 */
package pl.renbeza.ui.others.details

import javax.inject.Inject

import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.others.interactor.GetContentDetails

import timber.log.Timber

class ContentPresenter @Inject constructor(
    private val getContentDetailsUseCase: GetContentDetails
): ContentDetailsContract.Presenter {

    override lateinit var view: ContentDetailsContract.View

    override var disposableUseCases: MutableList<UseCase> = mutableListOf(getContentDetailsUseCase)

    override fun getContentDetails(path: String) {
        view.showProgress(true)
        getContentDetailsUseCase.execute(path, ContentDetailsObserver())
    }

    /**
     * An inner class, so its callbacks reach the presenter's current view.
     */
    inner class ContentDetailsObserver: DefaultObserver<ContentDetails>() {

        override fun onSuccess(content: ContentDetails) {
            view.showProgress(false)
            view.showContent(content = content)
        }

        override fun onError(e: Throwable) {
            view.showProgress(false)
            // Timber logs the throwable before the view is told.
            Timber.e(e)
            view.handleError(e)
        }
    }
}
