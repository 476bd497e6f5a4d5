/*
 * Shows a chat date label for a Long time value held in a Data wrapper. equals and hashCode both
 * go through data, so two items with the same time compare equal. calculatePayloads turns that
 * equality into IsContentEquals, or into CalculateImpossible when the times differ. bindViewHolder
 * formats the time with a DateHelper built from the holder's context each time it binds.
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
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.osnova.databinding.ListitemChatDateBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ChatDateListItem(time: Long) : ListItem {
    data class Data(
        var time: Long = 0L,
    )

    /**
     * The time is wrapped in a data class so that equality and hashing compare it by value.
     */
    val data: Data = Data(time)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatDateListItem) return false
        return data == other.data
    }

    /**
     * A constant uid shared by every date row, whatever its time.
     */
    override val uid: AdapterUid
        get() = AdapterUid(26492188)

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        item as ChatDateListItem

        // The same time gives IsContentEquals; different times, for example 1000L and 2000L, give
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

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemChatDateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context

        (holder as ViewHolder).binding.rootLayout.text = DateHelper(context).formatDate(data.time)
    }

    override fun toString(): String {
        return "ChatDateListItem(data=$data)"
    }

    class ViewHolder(
        val binding: ListitemChatDateBinding
    ) : BaseViewHolder(binding.root)
}
