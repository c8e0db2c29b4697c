/*
 * One list entry inside NewsPage.content, parcelable through @Parcelize, and image may be null.
 */
package pl.renbeza.data.news.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsHeader(val newsId: Int,
                      val title: String,
                      val image: String?,
                      val publicationDate: String,
                      val categoryName: String) : Parcelable
