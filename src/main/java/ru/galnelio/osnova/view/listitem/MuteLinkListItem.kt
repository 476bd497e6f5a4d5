/*
 * Shows a clickable row with one string resource and forwards taps to a listener supplied from
 * outside. The listener is stored on the item and attached to itemView only in bindViewHolder, so
 * setOnClickListener must run before the row is bound for taps to reach it. Equality depends on
 * the class alone, so the differ treats any two instances as the same content.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemMuteLinkBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * textRes defaults to 0 and is passed to setText in bindViewHolder without a check.
 */
class MuteLinkListItem(@StringRes private val textRes: Int = 0): ListItem {
    override val uid: AdapterUid get() = AdapterUid(-432976057)

    class ViewHolder(val binding: ListitemMuteLinkBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemMuteLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).binding.textView.setText(textRes)
        // A null listener clears any click handler left on a reused row.
        holder.itemView.setOnClickListener(onClickListener)
    }

    private var onClickListener: View.OnClickListener? = null

    /** Called when the row is tapped. */
    fun setOnClickListener(listener: View.OnClickListener) {
        onClickListener = listener
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // Because equals checks only the class, any pair of MuteLinkListItems adds
        // IsContentEquals; another item type fails the cast with ClassCastException.
        if (equals(newItem as MuteLinkListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (payloads.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return payloads
    }

    /**
     * textRes is ignored, so items with different texts compare equal; the constant hashCode is
     * consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MuteLinkListItem
    }

    override fun hashCode(): Int = 0.hashCode()

    /**
     * Prints textRes even though equality does not use it.
     */
    override fun toString(): String = "MuteLinkListItem(textRes=$textRes)"
}
