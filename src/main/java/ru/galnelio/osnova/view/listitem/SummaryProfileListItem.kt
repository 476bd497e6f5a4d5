/*
 * Shows a profile row with an icon, a title string resource and optional summary text.
 * createViewHolder inflates the row layout, and bindViewHolder fills it and sends taps to
 * onClickListener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemSummaryProfileBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class SummaryProfileListItem(@DrawableRes val icon: Int, @StringRes val textRes: Int, val summaryText: String? = null):
    OsnovaListItem {

    private class ViewHolder(val binding: ListitemSummaryProfileBinding)
        : BaseViewHolder(binding.root)

    /**
     * The tap lambda reads this when the row is tapped, not when it is bound, so a listener set
     * after binding still works. A null value makes taps do nothing.
     */
    var onClickListener: View.OnClickListener? = null

    override val viewType = 85

    override fun isClickable(): Boolean = true

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemSummaryProfileBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolder) {
            binding.iconImage.setImageResource(icon)
            binding.title.setText(textRes)
            // A null summaryText clears any text left on a reused row from an earlier item.
            binding.summary.text = summaryText
            holder.itemView.setOnClickListener { onClickListener?.onClick(it) }
        }
    }

}
