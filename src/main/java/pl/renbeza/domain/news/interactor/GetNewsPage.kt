/*
 * Loads one page of news for a category from NewsRepository and delivers it on the main thread;
 * page and size are passed through unchanged, with no checks here.
 */
package pl.renbeza.domain.news.interactor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.renbeza.data.news.response.NewsPage
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.news.repository.NewsRepository
import pl.renbeza.lib.di.scope.PerFragment
import pl.renbeza.ui.news.page.NewsPresenter
import javax.inject.Inject

/**
 * PerFragment scoping lets the injector reuse one instance within that scope, so repeated execute
 * calls add their subscriptions to the same UseCase.
 */
@PerFragment
class GetNewsPage @Inject constructor(private val newsRepository: NewsRepository) : UseCase() {

    fun execute(category: NewsPresenter.NewsCategory, page: Int, size: Int,
                observer: DefaultObserver<NewsPage>) {
        buildUseCaseSingle(category, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
                .also { addDisposable(it) }
    }

    private fun buildUseCaseSingle(category: NewsPresenter.NewsCategory, page: Int, size: Int): Single<NewsPage> {
        return newsRepository.getNewsPage(category, page, size)
    }
}
