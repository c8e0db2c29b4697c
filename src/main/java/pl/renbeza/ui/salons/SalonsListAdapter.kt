/*
 * Shows salons in a RecyclerView, one row per PoiListDto, and publishes row taps as an Observable
 * stream of the tapped item. loadData replaces the list and the known-location flag together, and
 * the flag decides whether rows show a distance. Each holder gets its click listener once, and the
 * listener looks up the row's position at tap time.
 */
package pl.renbeza.ui.salons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.renbeza.R
import pl.renbeza.data.poi.response.PoiListDto

class SalonsListAdapter(
        var poiList: List<PoiListDto>
) : RecyclerView.Adapter<SalonsListAdapter.ViewHolder>() {

    /**
     * A PublishSubject delivers only taps made after a subscriber subscribes; earlier taps are not
     * replayed.
     */
    private val onClickSubject = PublishSubject.create<PoiListDto>()
    private var isMyLocationKnown = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_salons_list, parent, false)
        val viewHolder = ViewHolder(view)
        view.setOnClickListener {
            // The position is read at tap time because a holder is rebound to other rows;
            // NO_POSITION, seen during layout changes, is ignored.
            val clickedPosition = viewHolder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onClickSubject.onNext(poiList[clickedPosition])
        }
        return viewHolder
    }

    fun loadData(poiList: List<PoiListDto>, isMyLocationKnown: Boolean) {
        this.isMyLocationKnown = isMyLocationKnown
        this.poiList = poiList
        // Rebinds every row, so the new distance visibility applies to all of them.
        notifyDataSetChanged()
    }

    override fun getItemCount() = poiList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(poiList[position]) {
            holder.salonName.text = name
            holder.salonAddress.text = address
            holder.salonPostCodeCity.text = holder.itemView.context.getString(R.string.post_code_city, postCode, city)
            // Rows are recycled, so visibility is set in both branches so that no earlier row's
            // state is left behind.
            if (!isMyLocationKnown) {
                holder.distance.visibility = View.GONE
            } else {
                holder.distance.visibility = View.VISIBLE
                // Values of 1000 and above are divided by 1000 and shown in km, smaller ones in m;
                // a null distance sets the text to null.
                val distanceValue = distance?.let {
                    if (it >= 1000) "${it / 1000} km" else "$it m"
                }

                holder.distance.text = distanceValue
            }
        }
    }
    /**
     * Returned as an Observable, so callers can subscribe but cannot push items.
     */
    fun getPositionClicks(): Observable<PoiListDto> {
        return onClickSubject
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val salonName: TextView = view.findViewById(R.id.poiListSalonName)
        val distance: TextView = view.findViewById(R.id.poiListDistance)
        val salonAddress: TextView = view.findViewById(R.id.poiListAddress)
        val salonPostCodeCity: TextView = view.findViewById(R.id.poiListPostCodeCity)

    }

}
