/*
 * Wraps the list of POI entries under content as a Parcelable holder.
 */
package pl.renbeza.data.poi.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PoiList(
    val content: List<PoiListDto>
) : Parcelable
