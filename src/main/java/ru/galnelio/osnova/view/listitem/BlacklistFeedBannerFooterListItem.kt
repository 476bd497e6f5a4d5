/*
 * Shows a clickable footer row for a blacklist feed banner and passes its tag and objectId to an
 * optional Listener when the row is tapped. Both values also make up the row's stable item id.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemBlacklistFeedBannerFooterBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class BlacklistFeedBannerFooterListItem(
    val tag: Int,
    val objectId: Int
) : OsnovaListItem {
    private class ViewHolder(binding: ListitemBlacklistFeedBannerFooterBinding) :
        BaseViewHolder(binding.root)

    var listener: Listener? = null

    interface Listener {
        fun onFooterClick(tag: Int, objectId: Int)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemBlacklistFeedBannerFooterBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The click reports this item's constructor values, not values read from the view.
            listener?.onFooterClick(tag, objectId)
        }
    }

    /**
     * Objects.hash(tag, objectId) equals 31*(31+tag)+objectId. For example, tag 1 and objectId 2
     * give 994.
     */
    override val itemId: Long get() {
        return Objects.hash(tag, objectId).toLong()
    }

    override val viewType: Int get() {
        return 7
    }
}
