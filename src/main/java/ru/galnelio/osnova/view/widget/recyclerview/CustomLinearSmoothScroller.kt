/*
 * Smooth scroller for a LinearLayoutManager list that asks the manager which way the target item
 * lies, then scrolls toward it.
 */
package ru.galnelio.osnova.view.widget.recyclerview

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

class CustomLinearSmoothScroller(
    context: Context,
    private val layoutManager: LinearLayoutManager
) :
    LinearSmoothScroller(context) {

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return layoutManager.computeScrollVectorForPosition(targetPosition)
    }

    /**
     * Vertical scrolls stop with the target item's top aligned to the start of the list.
     */
    override fun getVerticalSnapPreference() = SNAP_TO_START
}
