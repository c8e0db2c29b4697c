/*
 * Retrieves the PoiList from PoiRepository. execute subscribes on the IO scheduler and delivers
 * the result to the caller's observer on the Android main thread. The resulting disposable is
 * passed to the UseCase base through addDisposable.
 */
package pl.renbeza.domain.poi.interactor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.renbeza.data.poi.response.PoiList
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.poi.repository.PoiRepository
import pl.renbeza.lib.di.scope.PerActivity

@PerActivity
class GetPoiList @Inject constructor(
        private val poiRepository: PoiRepository)
    : UseCase() {

    fun execute(observer: DefaultObserver<PoiList>) {
        val disposable: Disposable = buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        // The disposable is the observer itself, because subscribeWith returns its argument.
        addDisposable(disposable)
    }

    private fun buildUseCaseSingle() : Single<PoiList> {
        return poiRepository.getPoiList()
    }
}
