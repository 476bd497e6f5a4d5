/*
 * Builds the selector rectangle with the view's left and right edges, spanning from the first
 * current view's top to the last one's bottom.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.graphics.Rect
import android.view.View
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class FeedSelectorBoundsProvider : OsnovaRecyclerView.SelectorBoundsProvider {
    override fun computeSelectorBounds(currentViews: List<View>, view: View?, rect: Rect?) {
        // An empty list falls back to the view's own top and bottom.
        val top = currentViews.firstOrNull()?.top ?: view?.top
        val bottom = currentViews.lastOrNull()?.bottom ?: view?.bottom

        if (view != null && top != null && bottom != null) {
            rect?.set(view.left, top, view.right, bottom)
        }
    }
}
