/*
 * Shows the donation badge of a profile comment and makes the row clickable for that comment. The
 * item holds a CommentProfilePojo and an optional Listener; equals and hashCode cover both.
 * calculatePayloads reports unchanged content only when both match. On bind, the holder receives
 * the donate count for the badge text. When entryId is non-null and non-zero, it also receives a
 * click tag and a callback, which it exposes through the Clickable interface's tag and onClick.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemCommentProfileContentDonateBinding
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class CommentProfileContentDonateListItem(
    val comment: CommentProfilePojo,
    val listener: Listener?
) : ListItem, CommentProfileSectionListItem {
    interface Listener {
        fun onCommentClick(entryId: Int, commentId: Long)
    }

    override fun canRecycle(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentProfileContentDonateListItem) return false

        if (comment != other.comment) return false
        // The listener is compared too, so the same comment paired with a different listener
        // counts as changed content.
        if (listener != other.listener) return false
        return true
    }

    /**
     * The type constant plus commentId, so the uid differs for each comment.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-1694011900, comment.commentId)

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        item as CommentProfileContentDonateListItem

        if (this == item) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }

        // Nothing was added: treat the content as unchanged
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun hashCode(): Int {
        var result = comment.hashCode()
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(
        ListitemCommentProfileContentDonateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        listener
    )

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder

        with (comment) {
            holder.setDonate(donate?.count)

            // A row with no entry, or with entry 0, gets no click tag and no callback, so on a
            // holder never bound with one, tag reads 0 and onClick does nothing.
            if (entryId != null && entryId != 0) {
                holder.bindItemView(entryId, commentId)
            }
        }
    }

    class ViewHolder(
        val binding: ListitemCommentProfileContentDonateBinding,
        val listener: Listener?
    ): RecyclerView.ViewHolder(binding.root), OsnovaRecyclerView.Clickable {

        init {
            // Stores the holder itself as the view's plain tag, so code that has only the item
            // view can reach this holder.
            itemView.tag = this
        }

        private val context = itemView.context

        private var commentClick: (() -> Unit)? = null

        fun bindItemView(entryId: Int, commentId: Long) {
            // The tag is Objects.hash of the two ids; for example, entryId 5 and commentId 7L give
            // 31 * (31 * 1 + 5) + 7 = 1123, which the tag getter reads back.
            itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(entryId, commentId))
            commentClick = {
                listener?.onCommentClick(entryId, commentId)
            }
        }

        /**
         * Reads the Int written by bindItemView under the clickable tag id, or 0 before that.
         */
        override val tag: Int get() {
            return itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as? Int ?: 0
        }

        override fun onClick() {
            commentClick?.invoke()
        }

        fun setDonate(donate: Int?) {
            // Only a positive count changes the text: for example, 150 gives "150 " followed by
            // the ruble string. A null or 0 count leaves the current text as it is.
            donate?.takeIf { it > 0 }?.let { count ->
                binding.donateBadgeTextView.text =
                    "$count ${context.getString(R.string.ruble)}"
            }
        }
    }

    override fun toString(): String {
        return "CommentProfileContentDonateListItem(comment=$comment, listener=$listener)"
    }
}
