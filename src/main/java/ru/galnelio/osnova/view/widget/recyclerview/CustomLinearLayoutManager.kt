package ru.galnelio.osnova.view.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scrolls put the target item at the top of the list (CustomLinearSmoothScroller). The
 * context is not needed to lay out, so it may be left out.
 */
class CustomLinearLayoutManager(
    context: Context?,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(orientation: Int, reverseLayout: Boolean) : this(null, orientation, reverseLayout)

    /** List heights laid out beyond each end of the visible area, so items ahead are bound early. */
    var extraSpaceInIntervals = 0

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (extraSpaceInIntervals <= 0) return super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        extraLayoutSpace.fill(height * extraSpaceInIntervals)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(CustomLinearSmoothScroller(recyclerView.context, this).also { it.targetPosition = position })
    }
}
