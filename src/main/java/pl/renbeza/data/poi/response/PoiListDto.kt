/*
 * Holds one point of interest; phone, email, website and distance may be null.
 */
package pl.renbeza.data.poi.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * distance is a var, so it can be set after parsing, and Parcelize still includes it.
 */
@Parcelize
data class PoiListDto(
    val poiId: Int,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val phone: String?,
    val email: String?,
    val city: String,
    val postCode: String,
    val website: String?,
    val openHours: String,
    var distance: Int?
) : Parcelable
