/*
 * Sets horizontal offsets for RecyclerView items so the list has edgeSpacing at both ends and
 * itemSpacing between neighbours.
 */
package ru.galnelio.libs_velrovio.ui.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearHorizontalDecorator(
    private val edgeSpacing: Int,
    private val itemSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1

        if (position == RecyclerView.NO_POSITION) return

        // Inner sides each take half the gap, so with itemSpacing 16 two neighbours get 8 + 8 =
        // 16; an odd value such as 15 gives 7 + 7 = 14. A single item gets edgeSpacing on both
        // sides.
        if (position == 0)
            outRect.left = edgeSpacing
        else
            outRect.left = itemSpacing / 2

        if (position == lastPosition)
            outRect.right = edgeSpacing
        else
            outRect.right = itemSpacing / 2
    }

}
