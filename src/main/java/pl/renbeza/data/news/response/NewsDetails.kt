/*
 * Full article as returned by the details endpoint. @Parcelize generates the Parcelable code, and
 * only image and offerExpirationDate may be null.
 */
package pl.renbeza.data.news.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsDetails(val newsId: Int,
                       val title: String,
                       val categoryName: String,
                       val image: String?,
                       val content: String,
                       val publicationDate: String,
                       val offerExpirationDate: String?
) : Parcelable
