/*
 * Loads the POI list for the salons screen. getPoiList shows progress and runs the GetPoiList use
 * case with a SalonsObserver. The observer's callbacks hide progress and pass either the list or
 * the error to the view. The lateinit view must be set before getPoiList is called.
 */
package pl.renbeza.ui.salons

import javax.inject.Inject

import pl.renbeza.data.poi.response.PoiList
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.poi.interactor.GetPoiList

import timber.log.Timber

class SalonsPresenter @Inject constructor(private val getPoiListUseCase: GetPoiList)
    : SalonsContract.Presenter {

    override lateinit var view: SalonsContract.View
    override var disposableUseCases: MutableList<UseCase> = mutableListOf()

    init {
        disposableUseCases.add(getPoiListUseCase)
    }


    override fun getPoiList() {
        view.showProgress(true)
        getPoiListUseCase.execute(SalonsObserver())
    }

    /**
     * An inner class, so its callbacks can reach the presenter's view.
     */
    inner class SalonsObserver : DefaultObserver<PoiList>() {
        override fun onSuccess(poiList: PoiList) {
            view.showProgress(false)
            view.showPoiList(poiList)
        }

        override fun onError(e: Throwable) {
            view.showProgress(false)
            Timber.e(e)
            view.handleError(e)
        }
    }

}
