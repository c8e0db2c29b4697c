/*
 * One page of content list entries together with paging metadata, such as the page number, page
 * size and totals.
 */
package pl.renbeza.data.others.response

data class ContentList(
    val content: List<ContentListItem>,
    val first: Boolean,
    val last: Boolean,
    val totalElements: Long,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalPages: Int
)
