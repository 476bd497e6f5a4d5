/*
 * Inflates a fixed layout as a list item with view type 41. Its holder only wraps the root view,
 * and no data is bound.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryFilledBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * A plain class, so equality is by identity.
 */
class EntryFilledListItem : OsnovaListItem {
    override val viewType: Int
        get() = 41

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemEntryFilledBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    private class ViewHolder(binding: ListitemEntryFilledBinding) : BaseViewHolder(binding.root)
}
