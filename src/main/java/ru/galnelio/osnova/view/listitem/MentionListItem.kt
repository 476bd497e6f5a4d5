/*
 * Shows one mention in the small subsite row and reports taps on it. The listener is set after
 * construction through setListener and is read only when the row is tapped. A listener set or
 * replaced after binding therefore still gets the click, and with none set a tap does nothing.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.databinding.ListitemSubsiteMiniBinding
import ru.galnelio.osnova.db.entities.DBMention
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * One suggested mention under the comment field: avatar and name; a tap picks it.
 */
class MentionListItem(val mention: DBMention) : ListItem {

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onMentionClick(mention: DBMention)
    }

    class ViewHolder(val binding: ListitemSubsiteMiniBinding) : BaseViewHolder(binding.root)

    /**
     * Rows are matched by the mention's id; equal mentions count as unchanged, and anything else
     * rebinds.
     */
    override val uid: AdapterUid get() = AdapterUid(-1104632958, mention.id.toLong())

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        listOf(if (mention == (newItem as MentionListItem).mention) PayloadResult.IsContentEquals else PayloadResult.CalculateImpossible)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(ListitemSubsiteMiniBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val binding = (holder as ViewHolder).binding
        binding.nameText.text = mention.name
        binding.avatar.setAvatar(Avatar.Default(mention.avatarUrl.orEmpty()))
        /**
         * The row layout also has reaction and donation views; this row always hides them.
         */
        binding.reactionImageView.isVisible = false
        binding.donationAmountTextView.isVisible = false
        /**
         * The click listener is set on every bind, which replaces whatever a recycled row held.
         */
        binding.root.setOnClickListener { listener?.onMentionClick(mention) }
    }
}
