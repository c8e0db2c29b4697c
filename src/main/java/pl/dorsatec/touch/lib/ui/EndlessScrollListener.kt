package pl.dorsatec.touch.lib.ui

import androidx.annotation.CallSuper

/**
 * Paging state for endless lists; subclasses report item count and the last visible position.
 */
abstract class EndlessScrollListener(private val startPageIndex: Int, private val visibleThreshold: Int) {
  var callback: ((page: Int, totalItemCount: Int) -> Boolean)? = null
  var lastPageLoaded = false
  private var loading = false
  private var page = 0
  private var previousItemCount = 0

  @CallSuper open fun enable() = reset()

  @CallSuper open fun disable() = reset()

  @CallSuper fun reset() {
    // Starts in loading state so the first items to arrive count as a loaded page rather than
    // triggering a load.
    loading = true
    previousItemCount = 0
    page = startPageIndex
    lastPageLoaded = false
  }

  fun onScroll() {
    if (lastPageLoaded) {
      return
    }

    val combinedItemCount = getItemCount()

    // A shrink, such as a cleared list, restarts paging; at zero items it waits for the first page
    // to arrive.
    if (combinedItemCount < previousItemCount) {
      page = startPageIndex
      previousItemCount = combinedItemCount
      if (combinedItemCount == 0) {
        loading = true
      }
    }
    if (loading && combinedItemCount > previousItemCount) {
      loading = false
      previousItemCount = combinedItemCount
      page++
    }

    // Example: with threshold 5, last visible 16 and 20 items, 21 > 20 asks for more. The callback
    // returns true when a load started; a missing callback or false leaves loading off, so the
    // next scroll asks again. A started load counts from the items shown when it was asked for.
    if (!loading && getLastVisibleItem() + visibleThreshold > combinedItemCount) {
      loading = callback?.invoke(page, combinedItemCount) ?: false
      if (loading) previousItemCount = combinedItemCount
    }
  }

  internal abstract fun getItemCount(): Int
  internal abstract fun getLastVisibleItem(): Int
}
