/*
 * Parcelable card data with an optional EAN, its image, a points balance and a discount, which can
 * be passed between Android components.
 */
package pl.renbeza.data.card.response

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardData(
        val cardEan: String?,
        val cardEanImage: String?,
        val points: Int,
        val discount: Double
) : Parcelable
