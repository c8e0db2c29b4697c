/*
 * Requests one page of prizes from PublicApiService, filtered by a price range. All four arguments
 * go straight to the service. execute subscribes on IO, delivers to the observer on the main
 * thread, and gives the disposable to the UseCase base.
 */
package pl.renbeza.domain.prizes

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.data.prizes.response.PrizesList
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.lib.di.scope.PerActivity

@PerActivity
class GetPrizesListUseCase @Inject constructor(
        private val publicApiService: PublicApiService
) : UseCase() {

    /**
     * minPrice and maxPrice are strings passed as-is, so formatting and range checks are left to
     * the service. page and size are forwarded unchanged.
     */
    fun execute(
            minPrice: String,
            maxPrice: String,
            page: Int,
            size: Int,
            observer: DefaultObserver<PrizesList>) {
        val disposable: Disposable = buildUseCaseSingle(minPrice, maxPrice, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        addDisposable(disposable)
    }

    /**
     * The argument order here must match getPrizesList's parameter order, since both prices share
     * the String type.
     */
    private fun buildUseCaseSingle(minPrice: String, maxPrice: String, page: Int, size: Int) : Single<PrizesList> {
        return publicApiService.getPrizesList(minPrice, maxPrice, page, size)
    }
}
