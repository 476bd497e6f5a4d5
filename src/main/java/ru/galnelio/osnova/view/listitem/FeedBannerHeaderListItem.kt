/*
 * Renders a feed banner header row with a title and an optional button. bindViewHolder resolves
 * the title, applies text and background colors through setColors, and shows the button only when
 * Data has a non-zero buttonTextRes. A row click goes to onItemClick and a button click to
 * onButtonClick. Each is sent only if a listener is set when the click happens.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemFeedBannerHeaderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class FeedBannerHeaderListItem(
    private val data: Data
) : OsnovaListItem {
    interface Listener {
        fun onItemClick()
        fun onButtonClick()
    }

    var listener: Listener? = null

    data class Data(
        val titleRes: Int? = null,
        val title: String? = null,
        val buttonTextRes: Int = 0,
        val textColorRes: Int,
        val backgroundColorRes: Int
    )

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemFeedBannerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override val isEnabled = true

    override val viewType = 55

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val viewHolder = holder as ViewHolder

        // A literal title wins over titleRes; if both are null, the title is cleared to null.
        viewHolder.binding.title.text = data.title ?: data.titleRes?.let { context.getString(it) }
        viewHolder.setColors(data)
        // A buttonTextRes of 0, the default, means no button: its text becomes null and it is
        // hidden. For example, Data(textColorRes = a, backgroundColorRes = b) shows no button.
        viewHolder.binding.button.text =
            if (data.buttonTextRes != 0) context.getString(data.buttonTextRes) else null
        viewHolder.binding.button.isVisible = data.buttonTextRes != 0
        viewHolder.binding.button.setOnClickListener {
            listener?.onButtonClick()
        }

        holder.itemView.setOnClickListener {
            listener?.onItemClick()
        }
    }

    private inner class ViewHolder(
        val binding: ListitemFeedBannerHeaderBinding
    ) : BaseViewHolder(binding.root) {
        fun setColors(data: Data) {
            binding.title.setTextColor(ContextCompat.getColor(context, data.textColorRes))
            // The value is resolved with ContextCompat.getColor, so backgroundColorRes must name a
            // color resource.
            itemView.setBackgroundColor(ContextCompat.getColor(context, data.backgroundColorRes))
        }
    }
}
