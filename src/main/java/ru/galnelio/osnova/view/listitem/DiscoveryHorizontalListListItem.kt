/*
 * Shows a horizontally scrolling, page-snapping row of nested list items as a single item of an
 * outer list. Creating a view holder inflates the section layout, applies the padding and height,
 * and attaches a horizontal layout manager, a snap helper, a decoration and an inner adapter.
 * Binding then hands the nested items to that inner adapter. The scroll methods read and restore
 * the row's position through the holder's layout manager.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.galnelio.osnova.adapter.AppItemDecorationHorizontal
import ru.galnelio.osnova.adapter.OsnovaHorizontalScrollListItem
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDiscoverySectionBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import ru.galnelio.osnova.view.widget.recyclerview.CustomPagerSnapHelper

class DiscoveryHorizontalListListItem(
    private val sectionId: Long,
    private val items: List<OsnovaListItem>,
    private val paddingHorizontal: Int = 16,
    private val heightDP: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : OsnovaListItem, OsnovaHorizontalScrollListItem {
    override val viewType = 23

    /**
     * Items are left out of this hash, so two instances for the same section, padding and height
     * share a contentId even when their items differ.
     */
    override val contentId get() = Objects.hash(sectionId, paddingHorizontal, heightDP)

    /**
     * The section id is used as the stable item id.
     */
    override val itemId get() = sectionId

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemDiscoverySectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            paddingHorizontal,
            heightDP
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).setItems(items)
    }

    override fun getScrollPosition(holder: RecyclerView.ViewHolder): Int {
        // Falls back to 0 only when the holder is of another type; an empty row still yields
        // RecyclerView.NO_POSITION (-1).
        return (holder as? ViewHolder)?.layoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    /**
     * An offset of 0 lines the target item up with the start of the list's padded area.
     */
    override fun scrollToPosition(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is DiscoveryHorizontalListListItem
                && sectionId == other.sectionId
                && items == other.items
                && paddingHorizontal == other.paddingHorizontal
                && heightDP == other.heightDP)
    }

    /**
     * Uses the same four fields as equals, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + paddingHorizontal
        result = 31 * result + heightDP
        return result
    }

    override fun toString(): String {
        return "DiscoveryHorizontalListListItem(sectionId=" + sectionId + ", items=" + items +
                ", paddingHorizontal=" + paddingHorizontal + ", heightDP=" + heightDP + ")"
    }

    private class ViewHolder(binding: ListitemDiscoverySectionBinding, paddingHorizontal: Int, heightDP: Int)
        : BaseViewHolder(binding.root) {
        private val adapter by lazy { OsnovaListAdapter() }
        private val snapHelper by lazy { CustomPagerSnapHelper() }
        /**
         * Exposed so the scroll methods of the outer item can reach it through the holder.
         */
        val layoutManager: LinearLayoutManager by lazy {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        init {
            with(binding) {
                val pad = paddingHorizontal.dipToPxInt(context)
                root.setPadding(pad, root.paddingTop, pad, root.paddingBottom)
                // Non-positive heights are passed through unchanged.
                snapHelper.attachToRecyclerView(recyclerView)
                // Non-positive heights are LayoutParams constants such as WRAP_CONTENT and are used as is
                recyclerView.layoutParams.height = if (heightDP > 0) heightDP.dipToPxInt(context) else heightDP
                // With no item animator, updates to the nested items appear without change
                // animations.
                recyclerView.itemAnimator = null
                recyclerView.layoutManager = layoutManager
                // Tells RecyclerView that adapter changes do not alter its own size.
                recyclerView.setHasFixedSize(true)
                recyclerView.addItemDecoration(AppItemDecorationHorizontal(context))
                recyclerView.adapter = adapter
            }
        }

        fun setItems(items: List<OsnovaListItem>) {
            with(adapter) {
                // The flag is true only when the inner adapter already holds items, which
                // separates the first bind from later ones.
                submitList(items, itemCount > 0)
            }
        }
    }

    companion object
}
