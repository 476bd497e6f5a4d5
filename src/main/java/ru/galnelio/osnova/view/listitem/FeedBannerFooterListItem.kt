/*
 * Renders one clickable footer row of a feed banner from fixed Data. createViewHolder inflates the
 * layout into the private ViewHolder, and bindViewHolder styles it through setViewsParams and sets
 * the title text. A click anywhere on the row passes Data.tag to onTagClick. The listener is read
 * only when the click happens, so it may be set after binding, and a click with no listener does
 * nothing.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemFeedBannerFooterBinding
import ru.galnelio.osnova.ktx.setDrawableEnd
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class FeedBannerFooterListItem(
    private val data: Data
) : OsnovaListItem { 
    interface Listener {
        fun onTagClick(tag: String)
    }

    var listener: Listener? = null

    data class Data(
        val tag: String,
        val titleRes: Int,
        val textColorRes: Int,
        val backgroundColorRes: Int,
        val isChevronDown: Boolean
    )

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemFeedBannerFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Distinct from the 55 used by FeedBannerHeaderListItem.
     */
    override val viewType = 54

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Assumes the holder came from this item's createViewHolder; any other holder type throws
        // ClassCastException.
        val viewHolder = holder as ViewHolder
        viewHolder.setViewsParams(data)
        viewHolder.binding.titleText.setText(context.getString(data.titleRes))

        holder.itemView.setOnClickListener {
            listener?.onTagClick(data.tag)
        }
    }

    private inner class ViewHolder(
        val binding: ListitemFeedBannerFooterBinding
    ) : BaseViewHolder(binding.root) {
        fun setViewsParams(data: Data) {
            val context = itemView.context
            // The value is used directly as a background resource id, unlike the header item,
            // which resolves it to a color int first.
            itemView.setBackgroundResource(data.backgroundColorRes)
            binding.titleText.setTextColor(ContextCompat.getColor(context, data.textColorRes))
            // True gives a downward chevron at the end of the title; false gives an end-pointing
            // one.
            binding.titleText.setDrawableEnd(
                if (data.isChevronDown) R.drawable.osnova_theme_ic_chevron_down_4
                else R.drawable.osnova_theme_ic_chevron_end_3
            )
        }
    }
}
