/*
 * Declares a chat divider row with a fixed layout, keyed by a Long time. Equality and hashing go
 * through the Data wrapper, and calculatePayloads turns that equality into IsContentEquals or
 * CalculateImpossible. The view holder only inflates the layout and a bind sets nothing. The time
 * therefore affects equality and diff results but never appears on screen.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemChatDividerNewContentBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ChatDividerNewContentListItem(
    time: Long
) : ListItem {
    data class Data(
        val time: Long
    )

    /**
     * The wrapper's field is read-only, so an item's time cannot change after construction and its
     * hash stays the same.
     */
    val data: Data = Data(time)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatDividerNewContentListItem) return false
        return data == other.data
    }

    /**
     * A constant uid shared by every divider, whatever its time.
     */
    override val uid: AdapterUid
        get() = AdapterUid(1722467622)

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        item as ChatDividerNewContentListItem

        // Two dividers with the same time are reported as unchanged; any other pair yields
        // CalculateImpossible.
        if (this == item) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }

        // Nothing was added: treat the content as unchanged
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(ListitemChatDividerNewContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Do nothing
    }

    class ViewHolder(binding: ListitemChatDividerNewContentBinding) : BaseViewHolder(binding.root)

    override fun toString(): String {
        return "ChatDividerNewContentListItem(data=$data)"
    }
}
