/*
 * Shows one filter option as a row with a title and a check mark. A click on the row runs a lambda
 * that the caller attaches. Bind writes the text, hides the check icon while unchecked and routes
 * row clicks to the stored lambda. calculatePayloads reports unchanged content only for equal
 * items. Because the click lambda sits outside the constructor, it plays no part in that
 * comparison.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemFilterBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * As a data class, equality and hashing come from data, which compares the text and the checked flag.
 */
data class FilterListItem(val data: Data) : ListItem {

    // The text and the checked flag take part in equality
    class Data(val text: String = "Example text", val checked: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            return text == other.text && checked == other.checked
        }

        /**
         * The hash depends only on checked, which stays consistent with equals.
         */
        override fun hashCode(): Int = checked.hashCode() + 527793693

        override fun toString(): String = "Data(text=$text, checked=$checked)"
    }

    /**
     * This lambda is outside the primary constructor, so it is left out of equals, hashCode and
     * copy. copy() gives the new item the empty default, and two items that differ only in their
     * click handler compare equal.
     */
    private var onClick: () -> Unit = {}

    /**
     * The method returns the item itself, so it can be chained onto construction, as in
     * FilterListItem(data).setOnClickListener { ... }.
     */
    fun setOnClickListener(onClick: () -> Unit) = apply { this.onClick = onClick }

    override val uid: AdapterUid
        get() = AdapterUid(-1043009551)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        holder.binding.title.text = data.text
        // isInvisible keeps the icon's layout space, so the title does not shift when the checked
        // state changes.
        holder.binding.checkIcon.isInvisible = !data.checked
        holder.itemView.setOnClickListener { onClick() }
    }

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(
        ListitemFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * The other item must be a FilterListItem, or the cast throws. For example, two items with the
     * same text and checked flag but different click lambdas report IsContentEquals, so the new
     * lambda may not be bound.
     */
    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        if (this == item as FilterListItem)
            builder.addResult(PayloadResult.IsContentEquals)
        else
            builder.addResult(PayloadResult.CalculateImpossible)
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun canRecycle(): Boolean = true

    class ViewHolder(val binding: ListitemFilterBinding) : BaseViewHolder(binding.root)

}
