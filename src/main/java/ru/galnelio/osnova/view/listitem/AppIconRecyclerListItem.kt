/*
 * Shows a list of app icon items as one row of a parent list, using a nested horizontal
 * RecyclerView. The outer adapter creates the ViewHolder, which sets up its own SimpleListAdapter
 * and a horizontal LinearLayoutManager once, at construction. Each bind then hands the icons list
 * to that inner adapter, so rebinding a reused holder replaces what the nested row shows.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.SimpleListAdapter
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.osnova.databinding.ListitemRecyclerIconAppBinding

class AppIconRecyclerListItem(val icons: ArrayList<AppIconListItem>) : ListItem {
    /**
     * A fixed value with no per-instance part, so every instance of this item has the same uid,
     * whatever icons it holds.
     */
    override val uid: AdapterUid
        get() = AdapterUid(158497134)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemRecyclerIconAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder

        viewHolder.updateItems(icons)
    }

    class ViewHolder(
        val binding: ListitemRecyclerIconAppBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val adapter = SimpleListAdapter()

        init {
            with (binding.recyclerView) {
                adapter = this@ViewHolder.adapter
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            }
        }

        fun updateItems(items: List<AppIconListItem>) {
            adapter.submitList(items)
        }
    }
}
