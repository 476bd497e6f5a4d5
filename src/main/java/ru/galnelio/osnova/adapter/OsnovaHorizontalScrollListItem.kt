package ru.galnelio.osnova.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * An item holding a horizontal list, whose scroll position the adapter keeps while the row is
 * recycled and restores when it is bound again.
 */
interface OsnovaHorizontalScrollListItem {
    fun getScrollPosition(holder: RecyclerView.ViewHolder): Int
    fun scrollToPosition(holder: RecyclerView.ViewHolder, position: Int)
}
