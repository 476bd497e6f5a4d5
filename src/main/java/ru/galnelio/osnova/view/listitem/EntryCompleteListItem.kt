/*
 * Shows a single EntryCompleteBlockView as a list item. The holder adds it once at creation with 8
 * dp top and bottom margins and tags it "complete". Its animation starts when the holder is
 * attached and stops when it is detached, and the view is looked up by tag each time.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemContainerBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.blocks.EntryCompleteBlockView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * A plain class, so two instances are equal only if they are the same object.
 */
class EntryCompleteListItem : OsnovaListItem {
    override val viewType: Int
        get() = 40

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // If the tagged view is not found, nothing happens.
            holder.binding.blockContainer.findViewWithTag<EntryCompleteBlockView>("complete")?.startAnimation()
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.binding.blockContainer.findViewWithTag<EntryCompleteBlockView>("complete")?.stopAnimation()
        }
    }

    private class ViewHolder(val binding: ListitemContainerBinding) : BaseViewHolder(binding.root) {
        init {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 8.dipToPxInt(context)
                bottomMargin = 8.dipToPxInt(context)
            }

            // The tag must match the lookups in onViewAttached and onViewDetached.
            binding.blockContainer.addView(EntryCompleteBlockView(context).apply {
                tag = "complete"
            }, params)
        }
    }
}
