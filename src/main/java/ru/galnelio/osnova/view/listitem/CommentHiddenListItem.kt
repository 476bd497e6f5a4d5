/*
 * Shows a one-line placeholder for a hidden comment, indented by up to three level lines. The
 * number of lines is chosen once, when the holder is created from the item's level. That is why
 * viewType maps each level to its own number, so holders are recycled only between items of the
 * same depth. Binding then only sets the text from the string resource. The item id is the comment
 * id.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemCommentHiddenBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class CommentHiddenListItem(
    private val commentId: Int,
    private val level: Int,
    private val textResource: Int
) : OsnovaListItem {
    /**
     * The level is used only in init and is not stored, so a holder never changes its indentation
     * after creation.
     */
    private class ViewHolder(val binding: ListitemCommentHiddenBinding, level: Int) :
        BaseViewHolder(binding.root) {
        init {
            binding.levelLine1.visibility = if (level > 0) View.VISIBLE else View.GONE
            binding.levelLine2.visibility = if (level > 1) View.VISIBLE else View.GONE
            binding.levelLine3.visibility = if (level > 2) View.VISIBLE else View.GONE
        }
    }

    // One view type per nesting level, since the level lines are set up when the holder is created
    override val viewType: Int get() {
        return when (level) {
            0 -> 18
            1 -> 19
            2 -> 20
            else -> 21
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemCommentHiddenBinding.inflate(inflater, parent, false)

        return ViewHolder(binding, level)
    }

    override val itemId: Long get() {
        return commentId.toLong()
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        val holder = viewHolder as ViewHolder

        holder.binding.text.text = context.getString(textResource)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentHiddenListItem) return false

        if (commentId != other.commentId) return false
        if (level != other.level) return false
        if (textResource != other.textResource) return false

        return true
    }

    /**
     * For example, commentId 5, level 1 and textResource 7 give (5 * 31 + 1) * 31 + 7 = 4843.
     */
    override fun hashCode(): Int {
        var result = commentId
        result = 31 * result + level
        result = 31 * result + textResource
        return result
    }

    override fun toString(): String {
        return "CommentHiddenListItem(commentId=$commentId, level=$level, textResource=$textResource)"
    }
}
