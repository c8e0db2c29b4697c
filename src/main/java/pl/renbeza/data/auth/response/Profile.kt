/*
 * Holds a user's name, email, optional contact fields and two marketing consent flags, plus a
 * nested Shipment.
 */
package pl.renbeza.data.auth.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable, so Shipment must be too.
 */
@Parcelize
data class Profile(
    val firstName: String,
    val lastName: String,
    val country: String?,
    val postcode: String?,
    val city: String?,
    val address: String?,
    val phone: String?,
    val email: String,
    val marketingAgreement3: Boolean,
    val marketingAgreement4: Boolean,
    val shipment: Shipment
) : Parcelable
