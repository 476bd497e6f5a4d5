/*
 * Shows a comment's header in a profile comment list: the entry title, the author's avatar and
 * name, and the comment date. Taps go to listener callbacks. bindViewHolder fills every view from
 * comment and sets new avatar and name click handlers. It then either stores a grouping key and
 * comment-click action through bindItemView or clears the key. onClick checks that key before
 * running the action, so the last bind decides whether a row tap reaches onCommentClick.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.osnova.databinding.ListitemCommentProfileHeaderBinding
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class CommentProfileHeaderListItem(
    val comment: CommentProfilePojo,
    listener: CommentProfileSectionListItem.Listener?,
) : ListItem, CommentProfileSectionListItem {
    private val listener: Listener? = listener

    interface Listener {
        fun onCommentClick(entryId: Int, commentId: Long)

        fun onAvatarClick(id: Int)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentProfileHeaderListItem) return false

        if (comment != other.comment) return false
        // The listener counts toward equality, so an otherwise equal item with a different
        // listener is treated as changed by the differ.
        return listener == other.listener
    }

    override fun hashCode(): Int {
        var result = comment.hashCode()
        // A null listener adds 0 to the hash, which matches the null case in equals.
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override val uid: AdapterUid
        get() = AdapterUid(409833084, comment.commentId)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemCommentProfileHeaderBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, listener)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder as ViewHolder

        val entry = comment.entry
        val author = comment.author

        viewHolder.binding.titleTextView.text = when {
            // A null entry, or a null or empty title, falls back to the no-title string resource.
            entry?.title.isNullOrEmpty() -> context.getString(R.string.error_entry_no_title)
            else -> comment.entry?.title
        }

        // The pixel size from this dimension is passed to size() below, so the avatar is requested
        // at the size it is displayed.
        val avatarImageSize = context.resources.getDimensionPixelSize(R.dimen.comment_header_avatar_size)
        val avatarUrl = author?.avatarUrl
        // A missing avatar still goes through the loader so the error drawable is shown
        viewHolder.binding.avatarImageView.load(if (!avatarUrl.isNullOrEmpty()) avatarUrl else "https://null") {
            size(avatarImageSize)
            placeholder(R.drawable.osnova_common_circle_placeholder)
            error(R.drawable.osnova_common_circle_placeholder)
            transformations(centerCrop())
        }
        viewHolder.binding.nameTextView.text = author?.name

        // Both handlers are set again on every bind and read comment only when tapped, so they act
        // for the item bound last. A null authorId makes the tap do nothing.
        viewHolder.binding.avatarImageView.setOnClickListener {
            val authorId = comment.authorId ?: return@setOnClickListener
            // toInt keeps only the low 32 bits of the Long authorId.
            listener?.onAvatarClick(authorId.toInt())
        }
        viewHolder.binding.nameTextView.setOnClickListener {
            val authorId = comment.authorId ?: return@setOnClickListener
            listener?.onAvatarClick(authorId.toInt())
        }
        // A null date is formatted as 0L instead of leaving the text empty.
        viewHolder.binding.timeTextView.text = DateHelper(context).format(
            comment.date ?: 0L,
            relativeDatetime = false,
            spellNumericMonth = true
        )

        // A null or 0 entryId clears the keyed tag, so the comment click does nothing.
        val entryId = comment.entryId
        if (entryId != null && entryId != 0) {
            viewHolder.bindItemView(entryId, comment.commentId)
        } else {
            viewHolder.itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, null)
        }
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val result = builder.results

        // The differ must pass an item of this same class, because the cast throws otherwise.
        if (equals(newItem as CommentProfileHeaderListItem)) {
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
        return "CommentProfileHeaderListItem(comment=$comment, listener=$listener)"
    }

    class ViewHolder(val binding: ListitemCommentProfileHeaderBinding, val listener: Listener?) : RecyclerView.ViewHolder(binding.root), OsnovaRecyclerView.Clickable {
        private var commentClick: (() -> Unit)? = null

        init {
            // The plain tag holds the holder itself, separate from the keyed tag that holds the
            // grouping key.
            itemView.tag = this
        }

        /**
         * 0, which groups with no item, until bindItemView stores the keyed tag or after a bind
         * without an entryId cleared it.
         */
        override val tag: Int
            get() = itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as? Int ?: 0

        fun bindItemView(entryId: Int, commentId: Long) {
            // This uses the same Objects.hash(entryId, commentId) key as the text and footer rows,
            // so all three rows of one comment share it.
            itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(entryId, commentId))
            commentClick = {
                listener?.onCommentClick(entryId, commentId)
            }
        }

        override fun onClick() {
            // A cleared keyed tag means the last bind had no usable entryId. Returning here stops
            // a commentClick left over from an earlier bind from firing.
            if (itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) == null) return
            commentClick?.invoke()
        }
    }
}
