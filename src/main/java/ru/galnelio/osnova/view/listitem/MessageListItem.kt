/*
 * Shows a message row with an optional title, a summary text and the summary's gravity, all held
 * in an immutable Data value. The title and summary are given as string resource ids. Data
 * supplies equals and hashCode, and the item delegates to it, so two rows match when title, text
 * and gravity all match. createViewHolder only inflates the layout, while text, visibility and
 * gravity are all applied in bindViewHolder. So a recycled holder shows this item's content only
 * after bindViewHolder runs.
 */
package ru.galnelio.osnova.view.listitem

import android.view.Gravity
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
import ru.galnelio.osnova.databinding.ListitemMessageBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class MessageListItem(

    val data: Data
) : ListItem {
    /**
     * Constant uid shared by all message rows; differences in content show up through equals in
     * calculatePayloads.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-459052402)

    /**
     * A titleRes of 0 means no title; the defaults give no title, text id 0 and start gravity.
     */
    class Data(

        @StringRes val titleRes: Int = 0,
        @StringRes val textRes: Int = 0,
        val textGravity: Int = Gravity.START
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (titleRes != other.titleRes) return false
            if (textRes != other.textRes) return false
            if (textGravity != other.textGravity) return false
            return true
        }

        // Example: titleRes 0, textRes 5 and textGravity 3 give 0, then 5, then 155, then 31 * 155
        // + 3 = 4808.
        override fun hashCode(): Int {
            var result = titleRes
            result = 31 * result + textRes
            // the text color slot is always null and hashes to 0
            result = 31 * result
            result = 31 * result + textGravity
            return result
        }

        override fun toString(): String {
            return "Data(" +
                "titleRes=$titleRes, " +
                "textRes=$textRes, " +
                "textColorRes=null, " +
                "textGravity=$textGravity" +
                ")"
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageListItem) return false
        if (data != other.data) return false

        return true
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // newItem must be a MessageListItem, or the cast throws ClassCastException.
        if (this == newItem as MessageListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing reported means the content is treated as unchanged
        if (payloads.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return payloads
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Context of the holder's view, used to resolve both string resources.
        val context = holder.itemView.context
        with(holder as ViewHolder) {
            with(data) {
                // Both branches set visibility, so a recycled holder that last showed a title
                // hides it again when this item has none.
                if (titleRes != 0) {
                    binding.titleText.visibility = View.VISIBLE
                    binding.titleText.text = context.getString(titleRes)
                } else {
                    binding.titleText.visibility = View.GONE
                }

                // Unlike the title, the summary has no zero check, so textRes must name an
                // existing string resource or getString throws.
                binding.summaryText.text = context.getString(textRes)
                // Gravity is reapplied on each bind, so a recycled holder does not keep the
                // previous item's alignment.
                binding.summaryText.gravity = textGravity
            }
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * Exposes the binding so bindViewHolder can reach titleText and summaryText.
     */
    class ViewHolder(val binding: ListitemMessageBinding) : BaseViewHolder(binding.root)

    override fun toString(): String {
        return "MessageListItem(data=$data)"
    }
}
