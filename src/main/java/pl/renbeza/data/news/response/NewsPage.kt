/*
 * One page of NewsHeader items plus paging counters, as returned by getNewsPage, made parcelable
 * through @Parcelize.
 */
package pl.renbeza.data.news.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsPage(val content: List<NewsHeader>,
                    val first: Boolean,
                    val last: Boolean,
                    val number: Int,
                    val numberOfElements: Int,
                    val size: Int,
                    val totalElements: Int,
                    val totalPages: Int
) : Parcelable
