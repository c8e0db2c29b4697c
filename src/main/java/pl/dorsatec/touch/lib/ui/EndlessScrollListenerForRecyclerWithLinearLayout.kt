/*
 * Adapts the paging logic to a RecyclerView with a LinearLayoutManager: each scroll event calls
 * onScroll, which reads the item count and last visible position from the layout manager.
 */
package pl.dorsatec.touch.lib.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListenerForRecyclerWithLinearLayout(
  private val recyclerView: RecyclerView,
  private val linearLayoutManager: LinearLayoutManager,
  startPageIndex: Int,
  visibleThreshold: Int
) : EndlessScrollListener(startPageIndex, visibleThreshold) {

  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      onScroll()
    }
  }

  override fun getItemCount() = linearLayoutManager.itemCount
  override fun getLastVisibleItem() = linearLayoutManager.findLastVisibleItemPosition()

  override fun enable() {
    super.enable()
    recyclerView.addOnScrollListener(scrollListener)
  }

  override fun disable() {
    // Detaching before the base reset means no scroll event can call onScroll once the paging
    // state has been reset.
    recyclerView.removeOnScrollListener(scrollListener)
    super.disable()
  }
}
