/*
 * Loads one news item and sorts tapped links for the details screen. Each request runs through an
 * injected use case with an inner observer that reports to view. view must therefore be set before
 * any answer arrives. Failures are logged; a failed load goes to handleError, and a failed link
 * check falls back to openUrl.
 */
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

    // Reading this before it is set throws UninitializedPropertyAccessException, so an observer
    // must not report earlier.
    override lateinit var view: NewsDetailsContract.View
    override var disposableUseCases: MutableList<UseCase> = ArrayList()

    init {
        // Registered so that disposing disposableUseCases also stops the details request and the link
        // check.
        disposableUseCases.add(getNewsDetailsUseCase)
        disposableUseCases.add(isWebViewUrlAnImageUseCase)
    }

    override fun getNewsDetails(id: Int) {
        // Each call gets its own observer, which passes the loaded item or the error on to view.
        getNewsDetailsUseCase.execute(id, NewsDetailsObserver())
    }

    /**
     * An image link opens in the image dialog; any other link, or a failed check, opens as a link.
     */
    override fun openWebViewUrl(url: String) {
        isWebViewUrlAnImageUseCase.execute(url, WebViewUrlObserver(url))
    }

    private fun showNewsDetailsInView(newsDetails: NewsDetails) {
        view.showNewsDetails(newsDetails)
    }

    inner class NewsDetailsObserver : DefaultObserver<NewsDetails>() {

        override fun onSuccess(newsDetails: NewsDetails) {
            showNewsDetailsInView(newsDetails)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.handleError(e)
        }
    }

    // Keeps the tapped url, because the use case answers only whether it is an image.
    inner class WebViewUrlObserver(private val url: String) : DefaultObserver<Boolean>() {

        override fun onSuccess(isImage: Boolean) {
            if (isImage) view.showImage(url) else view.openUrl(url)
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
            view.openUrl(url)
        }
    }
}
