/*
 * Renders one blacklist banner row whose look and clicks depend on the numeric state in Data.
 * State 1 shows the action text with a tinted icon, and tapping it reaches the listener. State 2
 * shows the result text as a plain label and can show the result button. Each bind rewrites the
 * text, colours, visibility and click handlers on the recycled holder. Clicks read the item's
 * listener field when they happen, so the listener can be set after the row is bound.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemBlacklistFeedBannerItemBinding
import ru.galnelio.osnova.ktx.getSelectableBackground
import ru.galnelio.osnova.ktx.setDrawableStart
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class BlacklistFeedBannerItemListItem(private val data: Data) : OsnovaListItem {
    /**
     * The resource-id fields use 0 to mean absent, and the matching block in bindViewHolder is
     * then skipped. The tag and objectId pair is what the listener receives.
     */
    data class Data(
        val tag: Int,
        val objectId: Int,
        val state: Int,
        val actionIcon: Int? = null,
        val name: String? = null,
        val actionTextRes: Int = 0,
        val resultTextRes: Int = 0,
        val resultButtonTextRes: Int = 0
    )

    companion object

    var listener: Listener? = null

    private class ViewHolder(val binding: ListitemBlacklistFeedBannerItemBinding) : BaseViewHolder(binding.root)

    override val viewType: Int get() = 8

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemBlacklistFeedBannerItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Objects.hash folds the values as 31 * (31 * 1 + tag) + objectId, so tag 1 and objectId 2
     * give 994.
     */
    override val itemId: Long get() {
        return Objects.hash(data.tag, data.objectId).toLong()
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        val holder = viewHolder as ViewHolder

        // When actionIcon is null the start drawable is left as it is. Otherwise it is set to the
        // tinted icon in state 1 and cleared in any other state.
        data.actionIcon?.let {
            val icon = if (data.state == 1) {
                DrawableHelper.getTintedDrawable(context, it, R.color.osnova_theme_skins_Icon)
            } else {
                null
            }
            holder.binding.actionText.setDrawableStart(icon)
        }

        if (data.actionTextRes != 0 && data.state == 1) {
            holder.binding.actionText.apply {
                // A non-null name is passed as the format argument of the string resource. Without
                // a name, the resource text is used as it is.
                text = data.name?.let { String.format(context.getString(data.actionTextRes), data.name) }
                    ?: context.getString(data.actionTextRes)
                setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
                isClickable = true
                background = getSelectableBackground(0, context)
            }
        }

        // In a state other than 1 or 2, neither block runs and actionText keeps whatever text the
        // holder already had.
        if (data.resultTextRes != 0 && data.state == 2) {
            holder.binding.actionText.apply {
                text = data.name?.let { String.format(context.getString(data.resultTextRes), data.name) }
                    ?: context.getString(data.resultTextRes)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.osnova_theme_skins_TextSecondaryDefault
                    )
                )
                isClickable = false
                background = null
            }
        }

        // The button shows only when a label resource is given and the state is 2.
        if (data.resultButtonTextRes != 0) {
            holder.binding.resultButtonText.setText(data.resultButtonTextRes)
            holder.binding.resultButton.visibility = if (data.state == 2) View.VISIBLE else View.GONE
        } else {
            holder.binding.resultButton.visibility = View.GONE
        }

        // The handlers are set again on every bind so a recycled holder reports this item's tag
        // and objectId.
        holder.binding.resultButton.setOnClickListener {
            listener?.onResultButtonClick(data.tag, data.objectId)
        }
        holder.binding.actionText.setOnClickListener {
            // The state is checked here as well, so taps are forwarded only in state 1.
            if (data.state == 1) {
                listener?.onActionClick(data.tag, data.objectId)
            }
        }
    }

    /**
     * Equality and hashCode use only data, so the listener has no effect on diffing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlacklistFeedBannerItemListItem) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "BlacklistFeedBannerItemListItem(data=$data)"
    }

    interface Listener {
        fun onActionClick(tag: Int, objectId: Int)
        fun onResultButtonClick(tag: Int, objectId: Int)
    }
}
