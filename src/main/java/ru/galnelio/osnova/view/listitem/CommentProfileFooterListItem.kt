/*
 * Shows a comment's reaction bar in a profile comment list and turns taps on the row and on the
 * footer controls into listener callbacks. bindViewHolder builds the reactions from
 * reactionUiMapper and the donation data, then installs footerViewListener on the footer view.
 * After that it stores a grouping key and the comment-click action on the holder. Each footer
 * callback reads comment and listener from this item only when it runs. Equality covers comment,
 * reactionUiMapper and listener, and calculatePayloads relies on it.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.feature_reaction.ktx.applyDonatedReaction
import ru.galnelio.osnova.databinding.ListitemCommentProfileFooterBinding
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class CommentProfileFooterListItem(
    val comment: CommentProfilePojo,
    val reactionUiMapper: ReactionUiMapper,
    listener: CommentProfileSectionListItem.Listener?,
) : ListItem, CommentProfileSectionListItem {
    private val listener: Listener? = listener

    interface Listener {
        fun onCommentClick(entryId: Int, commentId: Long)

        fun onReactionClick(reactionId: Int, commentId: Long)

        fun onAuthorClick(entryId: Int, commentId: Long)

        fun onMenuClick(commentId: Long)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentProfileFooterListItem) return false

        if (comment != other.comment) return false
        if (reactionUiMapper != other.reactionUiMapper) return false
        // The listener counts toward equality, so an otherwise equal item with a different
        // listener is treated as changed by the differ.
        return listener == other.listener
    }

    override fun hashCode(): Int {
        var result = comment.hashCode()
        result = 31 * result + reactionUiMapper.hashCode()
        // A null listener adds 0 to the hash, which matches the null case in equals.
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override val uid: AdapterUid
        get() = AdapterUid(362242442, comment.commentId)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemCommentProfileFooterBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder
        viewHolder.binding.footerView.apply {
            // If comment.donation or comment.author is null, the donation values fall back to 0
            // and false through intOrZero and booleanOrFalse. applyDonatedReaction then combines
            // them with the mapped reactions.
            val reactions = reactionUiMapper.mapAll(comment.reactionCounter)
                .applyDonatedReaction(
                    amount = comment.donation?.amount.intOrZero(),
                    isOwn = comment.donation?.isDonated.booleanOrFalse(),
                    isAvailable = comment.author?.isDonationsEnabled.booleanOrFalse()
                )

            // Inside apply, binding refers to footerView's own binding, not to the holder's
            // binding.
            binding.reactionsView.setReactions(comment.commentId, ImmutableList(reactions))
            // Setting the listener on every bind means a reused footer view reports taps for the
            // comment bound last.
            listener = footerViewListener
        }
        // The grouping key is stored only for a nonzero entryId. Otherwise any tag the reused view
        // already carries stays in place.
        viewHolder.setItemTag(comment.entryId, comment.commentId)
        // Each bind replaces the holder's action, so both root taps and onClick run the action of
        // the item bound last.
        viewHolder.updateClickListener(commentClickAction)
    }

    override fun canRecycle(): Boolean {
        return false
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val result = builder.results

        // The differ must pass an item of this same class, because the cast throws otherwise.
        if (equals(newItem as CommentProfileFooterListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }

        if (result.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }

        return result
    }

    override fun toString(): String {
        return "CommentProfileFooterListItem(comment=$comment, reactionUiMapper=$reactionUiMapper, listener=$listener)"
    }

    /**
     * A null entryId is passed on as Integer.MIN_VALUE, so the callback always receives an Int
     * rather than a nullable value.
     */
    private val commentClickAction: () -> Unit = {
        listener?.onCommentClick(
            entryId = comment.entryId ?: Integer.MIN_VALUE,
            commentId = comment.commentId
        )
    }

    private val footerViewListener = object : CommentFooterView.Listener {
        override fun onReactionSelected(reactionId: Int) {
            // The footer view supplies only the reaction id; the comment id is added here from the
            // item.
            listener?.onReactionClick(
                reactionId = reactionId,
                commentId = comment.commentId
            )
        }

        override fun onReplyClick() {
            commentClickAction.invoke()
        }

        override fun onShareClick() {
            listener?.onAuthorClick(
                entryId = comment.authorId.intOrZero(),
                commentId = comment.commentId
            )
        }

        override fun onReactionsClick() {
            listener?.onMenuClick(comment.commentId)
        }

        override fun onMoreClick(viewLocation: Point) {
            commentClickAction.invoke()
        }
    }

    class ViewHolder(val binding: ListitemCommentProfileFooterBinding) :
        RecyclerView.ViewHolder(binding.root), OsnovaRecyclerView.Clickable {
        /**
         * Starts as a no-op, so a tap before the first bind does nothing.
         */
        private var onCommentClicked: () -> Unit = {}

        init {
            // The plain tag holds the holder itself, separate from the keyed tag that holds the
            // grouping key.
            itemView.tag = this
            // Root taps and onClick from OsnovaRecyclerView.Clickable both run the same
            // onCommentClicked action.
            binding.root.setOnClickListener {
                onCommentClicked.invoke()
            }
        }

        /**
         * 0 if setItemTag never stored a value.
         */
        override val tag: Int
            get() = itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as? Int ?: 0

        override fun onClick() {
            onCommentClicked.invoke()
        }

        fun setItemTag(entryId: Int?, commentId: Long) {
            if (entryId != null && entryId != 0) {
                itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(entryId, commentId))
            }
        }

        fun updateClickListener(onCommentClicked: () -> Unit) {
            this.onCommentClicked = onCommentClicked
        }
    }
}
