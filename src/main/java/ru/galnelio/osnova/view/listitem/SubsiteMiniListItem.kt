/*
 * Shows a compact subsite row with a name, an avatar, an optional reaction image and an optional
 * donation amount, inflated from a view binding. equals and hashCode both depend on data alone.
 * calculatePayloads relies on that equality: equal data reports IsContentEquals and anything else
 * reports CalculateImpossible, so a change is never applied partially. Taps on the row report the
 * subsite id to the listener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.databinding.ListitemSubsiteMiniBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class SubsiteMiniListItem(val data: Data) : ListItem {

    var listener: Listener? = null

    /**
     * As a data class, Data compares all five fields, so the avatar's own equals takes part in
     * deciding whether two rows match.
     */
    data class Data(
        val id: Int,
        val name: String,
        val avatar: Avatar,
        val reactionUrl: String? = null,
        val donationAmount: Int? = null
    )

    interface Listener {
        fun onSubsiteClick(id: Int)
    }

    class ViewHolder(val binding: ListitemSubsiteMiniBinding) : BaseViewHolder(binding.root)

    override val uid: AdapterUid get() {
        /**
         * The uid combines a constant shared by this class with the subsite id.
         */
        return AdapterUid(-1796422168, data.id.toLong())
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemSubsiteMiniBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        val binding = holder.binding

        val reactionImageView = binding.reactionImageView
        val donationTV = binding.donationAmountTextView
        val item = data

        val reactionUrl = item.reactionUrl

        with(binding.nameText) {
            text = item.name
        }

        binding.avatar.setAvatar(item.avatar)

        with(reactionImageView) {
            // A null reactionUrl hides the image, but load is still called with null, so a
            // recycled view does not keep showing a previous item's reaction.
            isVisible = reactionUrl != null
            load(reactionUrl)
        }

        val donationAmount = item.donationAmount
        with(donationTV) {
            isVisible = donationAmount != null
            // When the amount is null the view is only hidden and keeps its old text, which stays
            // unseen until a later bind sets a non-null amount.
            if (donationAmount != null) {
                text = holder
                    .itemView
                    .context
                    .getString(R.string.price_with_currency, donationAmount.intOrZero())
            }
        }

        // The lambda captures this item's id when the row is bound, but it reads listener when
        // clicked, so a listener assigned later still takes effect.
        binding.root.setOnClickListener { listener?.onSubsiteClick(item.id) }
    }

    /**
     * This matches equals, which also uses only data; listener is left out of both, so two items
     * that differ only in listener count as equal.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // For example, the same id with a changed name fails equality and reports
        // CalculateImpossible.
        if (equals(newItem as SubsiteMiniListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing reported means the content is unchanged
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SubsiteMiniListItem) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "SubsiteMiniListItem(data=$data)"
    }
}
