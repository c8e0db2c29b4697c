/*
 * Code, name, optional image and body of one content page. Parcelize generates Parcelable, so it
 * can be placed in a Bundle or Intent.
 */
package pl.renbeza.data.others.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ContentDetails(
    val code: String,
    val name: String,
    val image: String?,
    val content: String
) : Parcelable
