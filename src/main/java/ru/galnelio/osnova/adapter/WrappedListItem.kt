package ru.galnelio.osnova.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem

/** Shows a core_recyclerview [ListItem] (the message, loading, error and end rows) in an [OsnovaListItem] list. */
class WrappedListItem(val item: ListItem) : OsnovaListItem {
    override val viewType: Int get() = item.uid.viewType

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = item.createViewHolder(parent)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = item.bindViewHolder(holder)
}
