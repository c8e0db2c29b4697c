/*
 * Holds the currently chosen salon in LiveData, so every screen sharing this ViewModel observes
 * the same selection.
 */
package pl.renbeza.ui.salons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pl.renbeza.data.poi.response.PoiListDto

class PoiViewModel : ViewModel() {

    private val selected = MutableLiveData<PoiListDto>()

    val selectedPoi: LiveData<PoiListDto>
        get() = selected

    fun select(item: PoiListDto) {
        // Assigning value works only on the main thread.
        selected.value = item
    }
}
