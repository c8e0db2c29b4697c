/*
 * Holds an all-nullable set of name, address, phone and comment fields, parcelable so Profile can
 * carry it.
 */
package pl.renbeza.data.auth.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Shipment(
    val firstName: String?,
    val lastName: String?,
    val country: String?,
    val postcode: String?,
    val city: String?,
    val address: String?,
    val phone: String?,
    val comments: String?
) : Parcelable
