/*
 * Asks NewsRepository whether a URL is an image and delivers the Boolean to the observer on the
 * main thread, with the repository call subscribed on the io scheduler.
 */
package pl.renbeza.domain.news.interactor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.news.repository.NewsRepository
import javax.inject.Inject

class IsWebViewUrlAnImageUseCase @Inject constructor(private val newsRepository: NewsRepository) : UseCase() {

    fun execute(url: String, observer: DefaultObserver<Boolean>) {
        buildUseCaseSingle(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }

    /**
     * The check itself lives in the repository; this only wraps its Single.
     */
    private fun buildUseCaseSingle(url: String): Single<Boolean> {
        return newsRepository.isWebViewUrlAnImage(url)
    }
}
