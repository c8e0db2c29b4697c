/*
 * Fetches one prize's details straight from PublicApiService, with no repository layer in between.
 * buildUseCaseSingle makes the unscheduled call, and execute runs it on IO. execute then hands the
 * result to the observer on the main thread and registers the subscription with UseCase.
 */
package pl.renbeza.domain.prizes

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.lib.di.scope.PerActivity

@PerActivity
class GetPrizeDetailsUseCase @Inject constructor(
        private val publicApiService: PublicApiService
) : UseCase() {
    /**
     * The id is forwarded to the service unchanged; any lookup failure arrives through the
     * observer's error path.
     */
    fun execute(id: Long, observer: DefaultObserver<PrizeDetails>) {
        val disposable: Disposable = buildUseCaseSingle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        addDisposable(disposable)
    }

    private fun buildUseCaseSingle(id: Long) : Single<PrizeDetails> {
        return publicApiService.getPrizeDetails(id)
    }
}
