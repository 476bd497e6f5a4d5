/*
 * Shows an error row; tapping its error layout calls the listener's retry callback. The uid is a
 * constant, so every instance shares one identity, and payload calculation reports
 * CalculateImpossible for every comparison.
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
import ru.galnelio.osnova.databinding.ListitemErrorBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ErrorRetryListItem : ListItem {
    /**
     * While this is null, taps on the error layout do nothing.
     */
    var listener: Listener? = null

    /**
     * Having no per-instance key means any two error rows count as the same item.
     */
    override val uid: AdapterUid get() =
        AdapterUid(-225342312)

    override fun canRecycle(): Boolean = true

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            ListitemErrorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // The listener is read when the click happens, not when binding, so a listener set after
        // binding still receives the retry.
        holder.binding.errorLayout.setOnClickListener { listener?.onRetry() }
    }

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        return PayloadResultBuilder().apply {
            val newItem = item as ErrorRetryListItem
            addResult(PayloadResult.CalculateImpossible)
            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results
    }

    interface Listener {
        fun onRetry()
    }

    class ViewHolder(val binding: ListitemErrorBinding) : BaseViewHolder(binding.root)
}
