package ru.galnelio.core_utils.view.recycleview.ktx

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_utils.view.recycleview.CallbackLinearSmoothScroller
import ru.galnelio.core_utils.view.recycleview.FastSmoothScroll

/**
 * A far target is first jumped to within [FastSmoothScroll.scrollSpeedFactor] screens, the rest is
 * scrolled smoothly; [onScrolled] gets the list and the position once the scroll stops.
 */
fun RecyclerView.fastSmoothScrollToPosition(position: Int, onScrolled: (RecyclerView, Int) -> Unit) {
    val manager = layoutManager as? LinearLayoutManager ?: return
    val first = manager.findFirstVisibleItemPosition()
    val last = manager.findLastVisibleItemPosition()
    val span = ((last - first + 1) * FastSmoothScroll.scrollSpeedFactor).toInt()
    if (position < first - span) scrollToPosition(position + span) else if (position > last + span) scrollToPosition(position - span)
    val scroller = CallbackLinearSmoothScroller(context) { onScrolled(this, position) }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}

/** When the first items arrive at the top while the list shows its start, the list stays at its start. */
fun RecyclerView.autoScrollTopOnFirstLoadIfNeeded() {
    val adapter = adapter ?: return
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            adapter.unregisterAdapterDataObserver(this)
            if (positionStart == 0 && !canScrollVertically(-1)) scrollToPosition(0)
        }
    })
}
