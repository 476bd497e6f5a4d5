/*
 * Shows a list row with a title from a string resource and an optional summary line, and forwards
 * taps on the row. Data carries both texts. bindViewHolder sets them on the holder that
 * createViewHolder inflates, and it wires the row's click listener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemSummaryBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class SummaryListItem(private val data: Data) : OsnovaListItem {
    data class Data(
        @StringRes val textRes: Int,
        val summaryText: String? = null
    )

    // Click
    var listener: View.OnClickListener? = null

    override val viewType: Int
        get() = 84

    override val isEnabled: Boolean get() = true

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.binding.title.setText(data.textRes)
        // A null summaryText clears the summary view, so a recycled row does not keep an old
        // summary.
        holder.binding.summary.text = data.summaryText
        holder.itemView.setOnClickListener { listener?.onClick(it) }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    private class ViewHolder(val binding: ListitemSummaryBinding): BaseViewHolder(binding.root)

}
