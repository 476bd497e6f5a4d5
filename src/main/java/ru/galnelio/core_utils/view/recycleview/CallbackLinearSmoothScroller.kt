/*
 * Smooth scroller that calls a supplied callback once scrolling stops and aligns the target item
 * with the list's top.
 */
package ru.galnelio.core_utils.view.recycleview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class CallbackLinearSmoothScroller(context: Context, private val callback: () -> Unit) :
    LinearSmoothScroller(context) {

    override fun onStop() {
        callback.invoke()
        super.onStop()
    }

    /**
     * The target item's top edge lines up with the list's top edge.
     */
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
