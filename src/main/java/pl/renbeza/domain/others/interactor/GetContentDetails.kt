/*
 * Fetches one content item's details from ContentRepository by path. buildUseCaseSingle creates
 * the unscheduled request, and execute adds the threading. It subscribes on IO, delivers to the
 * observer on the main thread, and registers the subscription with UseCase.
 */
package pl.renbeza.domain.others.interactor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.data.others.response.ContentDetails
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.others.repository.ContentRepository

class GetContentDetails @Inject constructor(
        private val contentRepository: ContentRepository
) : UseCase() {

    /**
     * Each call starts a separate request. Two calls with the same path subscribe twice.
     */
    fun execute(path: String, observer: DefaultObserver<ContentDetails>) {
        val disposable: Disposable = buildUseCaseSingle(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        addDisposable(disposable)
    }

    /**
     * The path is passed through unchanged, with no validation or trimming here.
     */
    private fun buildUseCaseSingle(path: String) : Single<ContentDetails> {
        return contentRepository.getContentDetails(path)
    }
}
