/*
 * Shows a sorting label taken from a Text.Resource, and reports the row's on-screen rectangle to a
 * Listener when it is clicked. Every instance has the same constant uid, so the differ treats any
 * two as the same item, and calculatePayloads checks only whether sortingText changed. Because
 * this is a data class with only sortingText in its constructor, the generated equals ignores
 * listener. Clicks go through a ChannelSortingClickListener built with the holder and listener.
 * forwardItemClick is a static helper that measures the row and passes the rectangle to the
 * listener.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.databinding.ListitemSortingBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class SortingListItem(val sortingText: Text.Resource) : ListItem {

    /**
     * There is no per-instance part, so a list holding two of these items would give them the same
     * uid.
     */
    override val uid: AdapterUid
        get() = AdapterUid(856408075)

    var listener: Listener? = null

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as SortingListItem
        if (sortingText == newItem.sortingText) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemSortingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val listItemViewHolder = (holder as ViewHolder)
        // A holder bound while listener is null gets no click handler from this call.
        listener?.let(listItemViewHolder::bindListener)
        listItemViewHolder.bindSortingText(sortingText)
    }

    fun interface Listener {
        fun onItemClick(clickPosition: Rect)
    }

    class ViewHolder(
        private val binding: ListitemSortingBinding
    ) : BaseViewHolder(binding.root) {

        fun bindListener(listener: Listener) {
            // Each bind sets a new click handler, replacing the one from any earlier bind of this
            // holder.
            binding.root.setOnClickListener(ChannelSortingClickListener(1, this, listener))
        }

        companion object {
            @JvmStatic
            fun forwardItemClick(holder: ViewHolder, listener: Listener, view: View) {
                // Report where the item is on screen
                val rect = Rect()
                // Fills rect with the visible part of the row in screen-level coordinates, so the
                // listener gets where the row is drawn, not its position in the list.
                holder.binding.root.getGlobalVisibleRect(rect)
                listener.onItemClick(rect)
            }
        }

        fun bindSortingText(text: Text) {
            // The text is resolved against the holder's resources on every bind.
            val sortingText = text.resolve(context.resources)
            binding.sortingTextView.text = sortingText
        }
    }
}
