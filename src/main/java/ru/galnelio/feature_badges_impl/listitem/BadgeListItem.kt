/*
 * Describes one badge cell for a RecyclerView adapter built on ListItem. The item inflates its own
 * card layout, binds the badge image and a selection background, and reports taps through an
 * optional listener. The diff layer matches rows by uid, which depends only on badgeId, and then
 * asks calculatePayloads whether the content changed.
 */
package ru.galnelio.feature_badges_impl.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.feature_badges_impl.databinding.ListitemBadgeBinding

class BadgeListItem(
    val badgeId: String,
    val badgeUrl: String,
    val isSelected: Boolean
) : ListItem {

    fun interface Listener {
        fun onBadgeClick(badgeId: String)
    }

    /**
     * Read when the card is clicked, not when it is bound, so it can be assigned after binding;
     * while it is null, taps do nothing.
     */
    var listener: Listener? = null

    /**
     * The same badgeId gives the same uid, so an item whose selection flag changed is still
     * treated as the same row.
     */
    override val uid: AdapterUid = AdapterUid(793027143, badgeId.hashCode().toLong())

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // This cast throws if the diff ever pairs this item with a different item type.
        val diff = newItem as BadgeListItem
        val isBadgeIdEqual = diff.badgeId == badgeId
        val isSelectedEqual = diff.isSelected == isSelected
        // Only the id and the selection flag are compared: if both match, the content counts as
        // unchanged; any difference returns CalculateImpossible instead of a partial payload.
        if (isBadgeIdEqual && isSelectedEqual) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing collected: treat the items as having equal content
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemBadgeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // Selected badges get the placeholder fill and unselected ones are set back to
        // transparent, which matters because holders are reused.
        val bgId = if (isSelected) R.color.bg_fill_placeholder else android.R.color.transparent
        val color = holder.itemView.context.getColor(bgId)
        holder.binding.badgeView.setBadge(badgeUrl, false)
        holder.binding.card.setCardBackgroundColor(color)
        holder.binding.card.setOnClickListener { listener?.onBadgeClick(badgeId) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeListItem) return false
        if (badgeId != other.badgeId) return false
        if (badgeUrl != other.badgeUrl) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        // Mixes all three fields with the multiplier 31, the same fields that equals compares.
        var result = badgeId.hashCode()
        result = 31 * result + badgeUrl.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "BadgeListItem(badgeId=$badgeId, badgeUrl=$badgeUrl, isSelected=$isSelected)"
    }

    class ViewHolder(val binding: ListitemBadgeBinding) : RecyclerView.ViewHolder(binding.root)
}
