/*
 * Shows a donation sum badge with an optional remove button as a RecyclerView list item. Each Data
 * gets a random UUID when it is built, and that UUID feeds both the item's uid and Data equality,
 * so an item is identified by the Data instance it wraps rather than by its sum. Clicks on remove
 * go to an outside Listener along with that UUID. The listener must be assigned before binding,
 * because bindViewHolder does nothing while it is null.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.ListitemDonationAttachmentBinding
import java.util.UUID

class DonationAttachmentListItem(
    val data: Data
) : ListItem {

    /**
     * Assigned by the owner after construction. It is not part of Data, so it plays no part in
     * diffing.
     */
    var listener: Listener? = null

    override val uid: AdapterUid get() {
        // Only the hash of data.uuid varies between items, so two items share a uid only when
        // their uuids hash to the same value.
        return AdapterUid(-1717096425, 4, data.uuid.hashCode().toLong(), 0L)
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // The uuid can only come from the random value made in the Data constructor. Content
        // therefore counts as equal only when both items wrap the same Data instance, even if the
        // sum and removable flag match.
        if (data == (newItem as DonationAttachmentListItem).data) {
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
        return ViewHolder(ListitemDonationAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // With no listener, the holder is left untouched and keeps whatever it showed before.
        val listener = this.listener ?: return
        holder.setupViews(data, listener)
    }

    class ViewHolder(
        val binding: ListitemDonationAttachmentBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun setupViews(data: Data, listener: Listener) {
            binding.donateBadgeTextView.text = data.sum
            with(binding.removeButton) {
                // GONE rather than INVISIBLE, so the hidden button takes no layout space when
                // removal is not allowed.
                visibility = if (data.removable) View.VISIBLE else View.GONE
                setDebounceOnClickListener { listener.onRemoveClicked(data.uuid) }
            }
        }
    }

    class Data(
        val sum: String,
        val removable: Boolean
    ) {
        /**
         * Made fresh on every construction, so it is unique per Data object, and it is the value
         * that onRemoveClicked reports.
         */
        val uuid: String = UUID.randomUUID().toString()

        override fun toString(): String {
            return "Data(id=$uuid, sum=$sum, isRemoveAvailable=$removable)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            return uuid == other.uuid &&
                    sum == other.sum &&
                    removable == other.removable
        }

        override fun hashCode(): Int {
            var result = uuid.hashCode()
            result = 31 * result + sum.hashCode()
            result = 31 * result + removable.hashCode()
            return result
        }
    }

    interface Listener {
        fun onRemoveClicked(uuid: String)
    }
}
