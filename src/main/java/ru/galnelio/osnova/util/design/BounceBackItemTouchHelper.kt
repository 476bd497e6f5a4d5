package ru.galnelio.osnova.util.design

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * An ItemTouchHelper whose swiped rows spring back: a swipe never completes, and when the row is
 * let go the callback gets onSwiped with ACTION_STATE_IDLE, so the swipe is an action on the row
 * (reply, like) and never its removal.
 */
class BounceBackItemTouchHelper(callback: Callback) : ItemTouchHelper(callback) {

    abstract class Callback : ItemTouchHelper.Callback() {
        open fun getMovementFlags(viewHolder: RecyclerView.ViewHolder): Int = 0

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) = getMovementFlags(viewHolder)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = Float.MAX_VALUE

        override fun getSwipeEscapeVelocity(defaultValue: Float) = Float.MAX_VALUE

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            onSwiped(viewHolder, ACTION_STATE_IDLE)
        }

        companion object {
            fun makeMovementFlags(dragFlags: Int, swipeFlags: Int) = ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        }
    }
}
