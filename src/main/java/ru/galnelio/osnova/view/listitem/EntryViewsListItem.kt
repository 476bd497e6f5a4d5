/*
 * Shows an entry's view count as one RecyclerView item, with the ticker text being the count
 * grouped by the default locale. A full bind sets the text without animation; when a diff finds a
 * new count, getChangePayload puts it in a Bundle and handlePayloads sets it with animation.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryViewsBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import java.util.Locale

class EntryViewsListItem(
    private val viewsCount: Int
) : OsnovaListItem {

    companion object {
        private const val PAYLOAD_HITS = "payload_hits"
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemEntryViewsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Only the first payload is read. A Bundle without payload_hits, which is what an unchanged
     * count or a different item type produces, returns false without calling super.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>): Boolean {
        holder as ViewHolder

        if (payloads.isNotEmpty() && payloads.first() is Bundle) {
            val bundle = payloads.first() as Bundle
            if (bundle.containsKey(PAYLOAD_HITS)) {
                holder.setText(bundle.getInt(PAYLOAD_HITS), true)
                return true
            }
            return false
        }
        return super.handlePayloads(holder, position, payloads)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).setText(viewsCount, false)
    }

    override val viewType: Int get() {
        return 50
    }

    /**
     * Empty unless the other item is an EntryViewsListItem with a different count; a change from
     * 120 to 121 gives payload_hits=121.
     */
    override fun getChangePayload(item: OsnovaListItem): Bundle {
        return bundleOf().apply {
            if (item is EntryViewsListItem) {
                if (viewsCount != item.viewsCount) {
                    putInt(PAYLOAD_HITS, item.viewsCount)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is EntryViewsListItem) {
            return viewsCount == other.viewsCount
        }

        return false
    }

    /**
     * The count itself is the hash, matching equals, which compares only the count.
     */
    override fun hashCode(): Int {
        return viewsCount
    }

    override fun toString(): String {
        return "EntryViewsListItem(viewsCount=$viewsCount)"
    }

    private class ViewHolder(val binding: ListitemEntryViewsBinding)
        : BaseViewHolder(binding.root) {

        /**
         * "%,d" inserts the default locale's grouping separator, so 1234567 becomes "1,234,567" in
         * an English locale.
         */
        fun setText(views: Int, animated: Boolean) {
            binding.hitsTicker.setText(String.format(
                Locale.getDefault(), "%,d", views), animated)
        }
    }
}
