/*
 * Renders the bottom strip of an entry screen as a RecyclerView item: the post menu, the reactions
 * row and an optional repost counter. bindViewHolder fills all three parts and attaches the
 * listeners from Data. On later updates, calculatePayloads compares this item with the new one and
 * emits one typed payload for each part that differs. handlePayloads then sends each payload to
 * the matching update method, which redraws only that part of the view.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.feature_post.ui.component.RepostCountState
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.osnova.databinding.ListitemEntryBottomBinding
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class EntryBottomListItem(private val data: Data) : ListItem {

    companion object {
        const val NO_VALUE = 0
    }

    interface Listener {
        fun onDonationReactionClicked()
        fun onDonationReactionLongClicked()
        fun onReactionClicked(value: Int)
        fun onRepostCountClicked()
    }

    /**
     * Holds everything one bind needs. Because this is a data class, its equality and hash also
     * cover the listener objects, not only the displayed values.
     */
    data class Data(
        val contentId: Int,
        val reactionList: List<ReactionUi>,
        val postMenuData: PostMenuView.Data,
        val repostCountState: RepostCountState?,
        val postMenuListener: PostMenuView.Listener,
        val listener: Listener,
    )

    class ViewHolder(val binding: ListitemEntryBottomBinding) : BaseViewHolder(binding.root)

    /**
     * The third component hashes the whole Data together with -67, so any change to any Data
     * field, listener instances included, gives a different uid.
     */
    override val uid: AdapterUid
        get() = AdapterUid(183785573, -67L, Objects.hash(data, -67).toLong())

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(ListitemEntryBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The cast throws ClassCastException if the adapter passes a holder that createViewHolder did
     * not make.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        with(data) {
            holder.binding.postMenuView.bindData(postMenuData)
            holder.binding.reactionsView.setReactions(contentId.toLong(), reactionList)
            // A null state hides the counter. setContent runs only for a non-null state, so a
            // hidden counter keeps whatever content it last had.
            holder.binding.repostCountView.visibility = if (repostCountState != null) View.VISIBLE else View.GONE
            if (repostCountState != null) {
                holder.binding.repostCountView.setContent(repostCountState)
            }

            holder.binding.postMenuView.listener = postMenuListener
            // The reaction-click lambda reads data.listener when it is called, while the two
            // donation callbacks are method references taken at bind time. Both reach the same
            // listener, because data is a val.
            holder.binding.reactionsView.setCallbacks(ReactionCallbacks(
                { data.listener.onReactionClicked(it) },
                listener::onDonationReactionClicked,
                listener::onDonationReactionLongClicked
            ))
            holder.binding.repostCountView.setOnClickListener {
                data.listener.onRepostCountClicked()
            }
        }
    }

    /**
     * Only four parts are compared: view counters, reactions, gift availability and repost state.
     * A change anywhere else, such as contentId or the listeners, ends in IsContentEquals. For
     * example, views.count changing from 10 to 12 with an unchanged online count yields exactly
     * one ChangedViewCounters(12, onlineCount).
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val item = newItem as EntryBottomListItem
        data.postMenuData.views.let { views ->
            val checkPredicate = views.count != item.data.postMenuData.views.count ||
                    views.onlineCount != item.data.postMenuData.views.onlineCount
            if (checkPredicate) {
                builder.addResult(PayloadResult.Change(
                    ChangedViewCounters(item.data.postMenuData.views.count, item.data.postMenuData.views.onlineCount)
                ))
            }
        }
        // List inequality is element-wise through ReactionUi.equals, so one changed reaction
        // resends the whole new list.
        if (data.reactionList != item.data.reactionList) {
            builder.addResult(PayloadResult.Change(ChangedReactionCounters(item.data.reactionList)))
        }
        if (data.postMenuData.gift.isAvailable != item.data.postMenuData.gift.isAvailable) {
            builder.addResult(PayloadResult.Change(ChangedGiftButtonState(item.data.postMenuData.gift.isAvailable)))
        }
        if (data.repostCountState != item.data.repostCountState) {
            builder.addResult(PayloadResult.Change(ChangedRepostCountState(item.data.repostCountState)))
        }
        // Nothing changed: report the content as equal
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    /**
     * The adapter can deliver several payload lists, and flatten merges them into one sequence.
     * Each Change is then routed by its payload class to the update method registered for it.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean =
        handlePayloads(holder as ViewHolder, payloads.flatten()) {
            onChange<ChangedViewCounters>(::updateWithChangedViewCount)
            onChange<ChangedReactionCounters>(::updateWithChangedReactionCounters)
            onChange<ChangedGiftButtonState>(::updateWithChangedGiftButtonState)
            onChange<ChangedRepostCountState>(::updateWithChangedRepostCountState)
        }

    override fun canRecycle(): Boolean = false

    /**
     * The payload's counts are merged into this item's postMenuData and the whole menu is rebound.
     * A null online count becomes 0; for example, ChangedViewCounters(12, null) gives Views(12,
     * 0).
     */
    private fun updateWithChangedViewCount(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val counters = payload as ChangedViewCounters
        holder.binding.postMenuView.bindData(
            data.postMenuData.copy(views = PostMenuView.Data.Views(counters.viewsCount, counters.onlineCount ?: 0))
        )
        return true
    }

    /**
     * The reactions come from the payload, while the content id comes from this item's own data.
     */
    private fun updateWithChangedReactionCounters(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val reactions = (payload as ChangedReactionCounters).reactions
        holder.binding.reactionsView.setReactions(data.contentId.toLong(), reactions)
        return true
    }

    /**
     * Only the gift field is replaced, and every other menu field comes from this item's
     * postMenuData.
     */
    private fun updateWithChangedGiftButtonState(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val state = payload as ChangedGiftButtonState
        holder.binding.postMenuView.bindData(
            data.postMenuData.copy(gift = PostMenuView.Data.Gift(state.isAvailable))
        )
        return true
    }

    /**
     * Visibility follows the payload's state, but the content shown comes from this item's own
     * data.repostCountState. setContent is called only when that data value is non-null.
     */
    private fun updateWithChangedRepostCountState(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val state = payload as ChangedRepostCountState
        val repostCount = holder.binding.repostCountView
        repostCount.visibility = if (state.repostCountState != null) View.VISIBLE else View.GONE
        val content = data.repostCountState
        if (content != null) {
            repostCount.setContent(content)
        }
        return true
    }

    /**
     * Each payload carries a value from the new item, built in calculatePayloads and read back by
     * the update method registered for its class.
     */
    data class ChangedViewCounters(val viewsCount: Int, val onlineCount: Int?) : ChangedPayload
    data class ChangedReactionCounters(val reactions: List<ReactionUi>) : ChangedPayload
    data class ChangedGiftButtonState(val isAvailable: Boolean) : ChangedPayload
    data class ChangedRepostCountState(val repostCountState: RepostCountState?) : ChangedPayload
}
