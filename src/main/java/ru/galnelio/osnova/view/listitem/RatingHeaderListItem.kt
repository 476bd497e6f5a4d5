/*
 * Shows a header row in a list, with a title string and a summary taken from a string resource.
 * bindViewHolder hands both values to the holder's bind, which writes them into the two text
 * views. isEnabled is always true for this item.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemRatingHeaderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class RatingHeaderListItem(
    private val title: String?,
    private val summaryId: Int
) : OsnovaListItem {

    override val viewType: Int get() = 76

    override val isEnabled: Boolean get() = true

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemRatingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The cast assumes the holder was created by this item's createViewHolder. Any other holder
     * type throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ViewHolder) {
        bind(title, summaryId)
    }

    private class ViewHolder(val binding: ListitemRatingHeaderBinding) : BaseViewHolder(binding.root) {

        /**
         * A null title shows an empty title text. summaryId must name a string resource, or
         * setText throws Resources.NotFoundException.
         */
        fun bind(title: String?, summaryId: Int) {
            binding.titleText.text = title
            binding.summaryText.setText(summaryId)
        }
    }
}
