package pl.renbeza.ui.news.details

import java.util.ArrayList
import javax.inject.Inject
import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.news.interactor.GetNewsDetails
import pl.renbeza.domain.news.interactor.IsWebViewUrlAnImageUseCase
import timber.log.Timber

class NewsDetailsPresenter @Inject
constructor(
    private val getNewsDetailsUseCase: GetNewsDetails,
    private val isWebViewUrlAnImageUseCase: IsWebViewUrlAnImageUseCase) : NewsDetailsContract.Presenter {

    // Must be assigned before any result arrives, because both observer callbacks read it.
    override lateinit var view: NewsDetailsContract.View
    override var disposableUseCases: MutableList<UseCase> = ArrayList()

    init {
        // Registered so that disposing disposableUseCases also stops the details request.
        disposableUseCases.add(getNewsDetailsUseCase)
    }

    override fun getNewsDetails(id: Int) {
        getNewsDetailsUseCase.execute(id, NewsPageObserver())
    }

    private fun showNewsDetailsInView(newsDetails: NewsDetails) {
        view.showNewsDetails(newsDetails)
    }

    // Inner so its callbacks can reach the presenter's view. It keeps the presenter referenced
    // while the request runs.
    inner class NewsPageObserver : DefaultObserver<NewsDetails>() {

        override fun onSuccess(newsDetails: NewsDetails) {
            showNewsDetailsInView(newsDetails)
        }

        /**
         * The error is logged before it is handed to the view.
         */
        override fun onError(e: Throwable) {
            Timber.e(e)
            view.handleError(e)
        }
    }
}
