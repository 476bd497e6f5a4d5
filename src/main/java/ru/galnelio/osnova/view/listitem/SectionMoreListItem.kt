/*
 * Renders a closing row for a list section as a RecyclerView item that inflates and binds its own
 * view holder. The constructor type chooses both the label and the arrow icon. The two action
 * types use fixed strings and a rotated or unrotated icon, while other types use the given textRes
 * and can hide the icon. A tap on the card sends sectionTag to the listener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemSectionMoreBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class SectionMoreListItem(
    private val sectionTag: String,
    private val type : Int = TYPE_ACTION_SHOW_ALL,
    private val textRes: Int? = null
) : OsnovaListItem {
    companion object {
        const val TYPE_NONE = 0
        const val TYPE_ACTION_SHOW_ALL = 1
        const val TYPE_ACTION_EXPAND = 2
    }

    /**
     * This is read when the card is clicked, not when the row is bound, so it can be set after
     * binding. While it is null, clicks do nothing.
     */
    var listener : SectionMoreListener? = null

    override val viewType: Int
        get() = 80

    /**
     * This always returns false; clicks are still reported through the card's own listener set in
     * bindViewHolder.
     */
    override val isEnabled: Boolean get() = false

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // For example, TYPE_ACTION_EXPAND gives R.string.action_expand whatever textRes holds,
        // while TYPE_NONE or any unknown type falls back to the constructor textRes.
        val textRes = when(type) {
            TYPE_ACTION_SHOW_ALL -> R.string.action_show_all
            TYPE_ACTION_EXPAND -> R.string.action_expand
            else -> this.textRes
        }
        // When textRes is null, setText is skipped, so a recycled holder keeps the text from its
        // previous binding.
        if(textRes != null)
            holder.binding.textView.setText(textRes)
        holder.setActionIcon(type)
        holder.binding.cardView.setOnClickListener {
            listener?.onMoreClick(sectionTag)
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemSectionMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    private inner class ViewHolder(val binding: ListitemSectionMoreBinding): BaseViewHolder(binding.root) {
        fun setActionIcon(type: Int) {
            // Only the three known types are handled. Any other value leaves the icon's visibility
            // and rotation as the recycled holder had them, and expand reuses the same drawable
            // turned by 90 degrees.
            when(type) {
                TYPE_ACTION_SHOW_ALL -> {
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.rotation = 0f
                }
                TYPE_ACTION_EXPAND -> {
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.rotation = 90f
                }
                TYPE_NONE -> binding.imageView.visibility = View.GONE
            }
        }
    }

    interface SectionMoreListener {
        fun onMoreClick(section: String)
    }
}
