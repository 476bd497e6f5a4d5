/*
 * Shows a placeholder row holding a resource-backed message at a caller-chosen height and the full
 * parent width. Data carries the message and height and fixes the width to MATCH_PARENT, and the
 * item's equals and hashCode delegate to it. bindViewHolder passes these values to the holder. The
 * holder sets the text, then resizes its root view in place and requests a new layout.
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
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.bindText
import ru.galnelio.osnova.databinding.ListitemMessagePlaceholderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class MessagePlaceholderListItem(
    val data: Data
) : ListItem {
    /**
     * Constant uid shared by all placeholder rows; content changes show up through equals in
     * calculatePayloads.
     */
    override val uid: AdapterUid
        get() = AdapterUid(342523170)

    class Data(
        val message: Text.Resource,
        val height: Int
    ) {
        // Not a constructor parameter, so every Data has width MATCH_PARENT, which is -1.
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT

        // The message enters the hash only through its resourceId. Example: resourceId 7, width -1
        // and height 200 give 7, then 216, then 6896.
        override fun hashCode(): Int {
            var result = message.resourceId
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (message != other.message) return false
            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }
        override fun toString(): String {
            return "Data(message=$message, width=$width, height=$height)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagePlaceholderListItem) return false
        if (data != other.data) return false

        return true
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // newItem must be a MessagePlaceholderListItem, or the cast throws ClassCastException.
        if (this == newItem as MessagePlaceholderListItem) {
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
        val binding = ListitemMessagePlaceholderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val placeholder = data
        with(holder as ViewHolder) {
            // Inside the with block the holder is the receiver, so these calls go to the holder's
            // own bindText and applyDimensions; the text is set before the size.
            bindText(placeholder.message)
            applyDimensions(placeholder.width, placeholder.height)
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * Keeps the binding private and offers only a text setter and a size setter.
     */
    class ViewHolder(private val binding: ListitemMessagePlaceholderBinding) : BaseViewHolder(binding.root) {
        fun bindText(message: Text) {
            with(binding.placeholderTextView) {
                // Runs bindText with placeholderTextView as the receiver of the surrounding with
                // block.
                bindText(message)
            }
        }

        /**
         * Changes the fields of the root's existing layout params, which inflating with a parent
         * provides. Changing those fields does not by itself trigger a new layout, hence
         * requestLayout. Both sizes are set on every bind, so a recycled holder drops the previous
         * item's height.
         */
        fun applyDimensions(width: Int, height: Int) {
            with(binding.root.layoutParams) {
                this.width = width
                this.height = height
            }
            binding.root.requestLayout()
        }
    }

    override fun toString(): String {
        return "MessagePlaceholderListItem(data=$data)"
    }
}
