/*
 * Shows a section heading in the discovery list. createViewHolder inflates the header layout, and
 * bindViewHolder sets the heading text from the string resource id held by the item.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDiscoverySectionHeaderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DiscoverySectionHeaderListItem(
    @StringRes val textRes: Int
) : OsnovaListItem {
    override val viewType: Int get() {
        return 25
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ListitemDiscoverySectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        // Passing the resource id means the string is looked up at bind time through the view's
        // resources.
        vh.binding.headerText.setText(textRes)
    }

    private class ViewHolder(
        val binding: ListitemDiscoverySectionHeaderBinding
    ) : BaseViewHolder(binding.root)
}
