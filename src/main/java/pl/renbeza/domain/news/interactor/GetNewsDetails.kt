/*
 * Loads the details of one news item by id from NewsRepository, subscribing on the io scheduler
 * and delivering the result to the observer on the main thread.
 */
package pl.renbeza.domain.news.interactor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.data.news.response.NewsDetails
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.news.repository.NewsRepository
import javax.inject.Inject

class GetNewsDetails @Inject constructor(private val newsRepository: NewsRepository) : UseCase() {

    fun execute(id: Int, observer: DefaultObserver<NewsDetails>) {
        buildUseCaseSingle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }

    /**
     * Only delegates to the repository; execute adds the threading and subscription bookkeeping on
     * top.
     */
    private fun buildUseCaseSingle(id: Int): Single<NewsDetails> {
        return newsRepository.getNewsDetails(id)
    }
}
