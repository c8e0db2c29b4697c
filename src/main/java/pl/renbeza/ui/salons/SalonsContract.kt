/*
 * Defines the calls between the salons screen and its presenter: the presenter loads the list, and
 * the view shows progress, data or an error.
 */
package pl.renbeza.ui.salons

import pl.renbeza.data.poi.response.PoiList
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface SalonsContract {
	interface View : MVPView<SalonsPresenter> {

		fun handleError(e: Throwable)

		fun showPoiList(poiList: PoiList)

		fun showProgress(show: Boolean)
	}

	interface Presenter : MVPPresenter<View> {

		fun getPoiList()

	}
}
