/*
 * Shows a comment's body text in a profile comment list and sends taps on the row to a
 * comment-click callback. createViewHolder hands the item's listener to the ViewHolder.
 * bindViewHolder then shows or hides the text and, when entryId is usable, stores a grouping key
 * and a click action on the holder through bindItemView. Until that happens, the holder reports
 * tag 0 and onClick does nothing.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.ListitemCommentProfileContentTextBinding
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class CommentProfileContentTextListItem(
    val comment: CommentProfilePojo,
    val text: String,
    listener: CommentProfileSectionListItem.Listener?,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : ListItem, CommentProfileSectionListItem {
    /**
     * The constructor parameter has to be a subtype of this file's Listener, or this assignment
     * would not compile.
     */
    private val listener: Listener? = listener

    interface Listener {
        fun onCommentClick(entryId: Int, commentId: Long)
    }

    /**
     * Only comment is compared. Two items that differ only in text or dynamicColors count as
     * equal, and calculatePayloads reports them as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommentProfileContentTextListItem

        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        return comment.hashCode()
    }

    /**
     * The uid is built from commentId, so this comment's text row keeps its identity across list
     * updates even when its content changes.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-1096266238, comment.commentId)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemCommentProfileContentTextBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, listener)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder

        // Empty text sets the view to GONE, so it takes no space, instead of showing an empty
        // line.
        if (text.isNotEmpty()) {
            viewHolder.binding.textView.renderText(text, true, false)
            viewHolder.binding.textView.bindUpdate(dynamicColors) { view ->
                view.setTextColor(textColor)
            }

            viewHolder.binding.textView.visibility = View.VISIBLE
        } else {
            viewHolder.binding.textView.visibility = View.GONE
        }

        // A null or 0 entryId skips bindItemView, which leaves the holder's keyed tag and click
        // action as they already were.
        comment.entryId?.let { entryId ->
            if (entryId != 0) {
                viewHolder.bindItemView(entryId, comment.commentId)
            }
        }
    }

    override fun canRecycle(): Boolean {
        return false
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val result = builder.results

        // The differ must pass an item of this same class, because the cast throws otherwise.
        if (equals(newItem as CommentProfileContentTextListItem)) {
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
        return "CommentProfileContentTextListItem(comment=$comment, text=$text, listener=$listener, dynamicColors=$dynamicColors)"
    }

    class ViewHolder(val binding: ListitemCommentProfileContentTextBinding, val listener: Listener?) :
        RecyclerView.ViewHolder(binding.root), OsnovaRecyclerView.Clickable {
        private var commentClick: (() -> Unit)? = null

        init {
            // The plain tag holds the holder itself, while the grouping key lives in a separate
            // keyed tag slot.
            itemView.tag = this
        }

        /**
         * 0 until bindItemView stores the keyed tag.
         */
        override val tag: Int
            get() = itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as? Int ?: 0

        fun bindItemView(entryId: Int, commentId: Long) {
            // Objects.hash computes 31*(31+entryId)+hash(commentId). For entryId 5 and commentId 7
            // that is 31*36+7 = 1123. The header and footer rows use the same formula, so all rows
            // of one comment share this value.
            itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(entryId, commentId))
            commentClick = {
                listener?.onCommentClick(entryId, commentId)
            }
        }

        override fun onClick() {
            commentClick?.invoke()
        }
    }
}
