/*
 * Draws a "more comments" row under a parent comment with up to three round avatar images. On each
 * bind the old avatar views are removed, and fresh image views are created and loaded through
 * Picasso. A tap or a long press calls the listener with parentCommentId. Equality compares the
 * parent id and the avatar list contents.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlin.math.min
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemCommentsMoreBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.picasso.CircleTransformation
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class CommentsMoreListItem(
    val parentCommentId: Int,
    private val avatars: List<String>
) : OsnovaListItem {
    private class ViewHolder(val binding: ListitemCommentsMoreBinding) :
        BaseViewHolder(binding.root)

    interface Listener {
        fun onMoreClick(parentCommentId: Int)
    }

    /**
     * This is read when the click happens, not when the row is bound, so it may be assigned later.
     */
    var listener: Listener? = null

    override val viewType: Int get() = 16

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemCommentsMoreBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        val holder = viewHolder as ViewHolder
        // Holders are recycled, so the avatars from the previous bind are removed first. Without
        // this step, images would pile up.
        holder.binding.avatarsContent.removeAllViews()

        // drawScale is only used to skip the loop when the list is empty. The cap of three is
        // enforced inside the loop.
        val drawScale = min(avatars.size, 3)
        if (drawScale > 0) {
            avatars.withIndex().forEach { indexedValue ->
                if (indexedValue.index < 3) {
                    val image = AppCompatImageView(context)
                    // Each avatar is 24dp square with a 2dp start margin. With three avatars the
                    // images take 3 × 26 = 78dp before density scaling.
                    val params = LinearLayoutCompat.LayoutParams(24.dipToPxInt(context), 24.dipToPxInt(context))
                    params.marginStart = 2.dipToPxInt(context)
                    image.layoutParams = params

                    // Views are added in list order, so each index matches its position in the
                    // container.
                    holder.binding.avatarsContent.addView(image, indexedValue.index)

                    // A blank URL is replaced by a non-empty one because Picasso rejects an empty
                    // path. The load then fails and the circle placeholder is shown as the error
                    // image.
                    Picasso.get().load(indexedValue.value.orEmpty().ifEmpty { "http://null" }).resize(24.dipToPxInt(context), 24.dipToPxInt(context)).centerCrop()
                        .transform(CircleTransformation(ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke), 1.dipToPxInt(context)))
                        .placeholder(R.drawable.osnova_common_circle_placeholder).error(R.drawable.osnova_common_circle_placeholder)
                        .into(image)
                }
            }
        }

        holder.itemView.setOnClickListener {
            listener?.onMoreClick(parentCommentId)
        }
        // A long press runs the same click handler and returns its result, so the press counts as
        // handled.
        holder.itemView.setOnLongClickListener { holder.itemView.performClick() }
    }

    override val isEnabled: Boolean get() = false

    /**
     * Avatar lists are compared by content, so a new list with the same URLs counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentsMoreListItem) return false

        if (parentCommentId != other.parentCommentId) return false
        if (avatars != other.avatars) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentCommentId
        result = 31 * result + avatars.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommentsMoreListItem(parentCommentId=$parentCommentId, avatars=$avatars)"
    }
}
