/*
 * Loads the whole content list from ContentRepository. execute wraps the repository's Single so
 * work is subscribed on the IO scheduler and results reach the observer on the Android main
 * thread. The subscription is then handed to the UseCase base.
 */
package pl.renbeza.domain.others.interactor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.data.others.response.ContentList
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.others.repository.ContentRepository

class GetContentList @Inject constructor(
        private val contentRepository: ContentRepository
) : UseCase() {

    /**
     * Calls are not deduplicated, so each invocation subscribes to a new repository request.
     */
    fun execute(observer: DefaultObserver<ContentList>) {
        val disposable: Disposable = buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        addDisposable(disposable)
    }

    private fun buildUseCaseSingle() : Single<ContentList> {
        return contentRepository.getContentList()
    }
}
