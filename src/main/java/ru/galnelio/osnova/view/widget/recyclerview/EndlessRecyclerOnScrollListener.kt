/*
 * Scroll listener that asks for the next page when the last visible item comes near the end of the
 * adapter. It then blocks further requests until the item count changes.
 */
package ru.galnelio.osnova.view.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.galnelio.osnova.adapter.ListAdapter

@Deprecated("")
abstract class EndlessRecyclerOnScrollListener(
    val layoutManager: LinearLayoutManager,
    val adapter: ListAdapter
) : RecyclerView.OnScrollListener() {
    override final fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = adapter.itemCount

        when (isLoading) {
            true -> {
                // While loading, the flag clears once the item count changes in either
                // direction.
                if (totalItemCount != previousItemCount) {
                    isLoading = false
                    previousItemCount = totalItemCount
                }
            }
            else -> {
                // With visibleThreshold 5 and 20 items, last visible position 15 triggers, since
                // 15 + 5 ≥ 20.
                if (previousItemCount > 0 && lastVisibleItemPosition + visibleThreshold >= totalItemCount && previousItemCount <= totalItemCount) {
                    // If onLoadMore returns false, no state changes, so the next scroll asks
                    // again.
                    if (onLoadMore()) {
                        currentPage++
                        isLoading = true
                        previousItemCount = totalItemCount
                    }
                } else if (previousItemCount == 0) {
                    // The first scroll only records the current count and requests nothing.
                    previousItemCount = totalItemCount
                }
            }
        }
    }
    abstract fun onLoadMore(): Boolean
    private val visibleThreshold = 5
    var currentPage = 1
    var previousItemCount = 0
    private var isLoading = false
}
