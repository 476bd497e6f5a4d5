/*
 * Shows one search-history entry in a RecyclerView row and passes clicks on the row or its remove
 * button to a Listener, along with the entry id. The adapter uid pairs a constant shared by every
 * item of this class with the entry id. calculatePayloads compares only ids, so two items with the
 * same id but different historyText report IsContentEquals. Clicks are wired only if listener was
 * set before bindViewHolder runs.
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
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.ListitemSearchHistoryBinding

class SearchHistoryListItem(val data: Data) : ListItem {
    /**
     * The id is widened to Long for the second part of the uid, so entries with different ids get
     * different uids.
     */
    override val uid = AdapterUid(-1593184170, data.id.toLong())

    var listener: Listener? = null

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // The cast throws ClassCastException if newItem is of any other type, so this may only be
        // called with another SearchHistoryListItem.
        newItem as SearchHistoryListItem
        if (data.id == newItem.data.id) {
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
        val binding = ListitemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        val listener = listener
        val data = data

        // With no listener set, no click handlers are attached in this bind.
        if (listener != null) {
            viewHolder.bindListeners(data.id, listener)
        }

        viewHolder.bindText(data.historyText)
    }

    interface Listener {
        fun onItemClick(id: Int)

        fun onRemoveClick(id: Int)
    }

    data class Data(val id: Int, val historyText: String)

    class ViewHolder(
        private val binding: ListitemSearchHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both lambdas capture the id passed here, so each bind replaces the handlers with ones
         * for the current item's id.
         */
        fun bindListeners(id: Int, listener: Listener) {
            binding.root.setDebounceOnClickListener { listener.onItemClick(id) }
            binding.removeButtonView.setDebounceOnClickListener { listener.onRemoveClick(id) }
        }

        fun bindText(text: String) {
            binding.textView.text = text
        }
    }
}
