/*
 * Code and display name of one content list entry.
 */
package pl.renbeza.data.others.response

data class ContentListItem(
    val code: String,
    val name: String
)
