package ru.galnelio.osnova.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * An osnova list adapter takes a whole new list; animateChanges diffs it against the shown one,
 * position is the one to keep in view.
 */
interface Adapter {
    fun submitList(items: List<OsnovaListItem>, animateChanges: Boolean, position: Int = RecyclerView.NO_POSITION)
}
