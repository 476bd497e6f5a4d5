/*
 * Shows one summary string in a RecyclerView row, with vertical padding and a text color taken
 * from dynamic colors. Data holds the entity key, the string resource and the colors. The key
 * feeds uid, and the whole Data drives equals, hashCode and the payload result. createViewHolder
 * inflates the layout and tints the text once. bindViewHolder then sets the padding and the text
 * on every bind.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.types.any.ktx.hashOf
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.ListitemEntityTextSummaryBinding

class SummaryTextEntityListItem(private val data: Data) : ListItem {
    data class Data(
        val entityKey: String,
        @StringRes val textRes: Int,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    ) {
        /**
         * This is a body property, so the generated equals ignores it. It is always 9, which keeps
         * the custom hashCode consistent with equals.
         */
        val paddingVerticalDp = 9

        /**
         * Mixes the three constructor fields and the padding with multiplier 31. The constant 9 is
         * added at the third step for every instance.
         */
        override fun hashCode(): Int {
            var result = entityKey.hashCode()
            result = 31 * result + textRes
            result = 31 * result + paddingVerticalDp
            return 31 * result + dynamicColors.hashCode()
        }

        /**
         * Adds paddingVerticalDp, which the generated toString leaves out because it is not a
         * constructor parameter.
         */
        override fun toString(): String {
            return "Data(entityKey=$entityKey, textRes=$textRes, paddingVerticalDp=$paddingVerticalDp, " +
                "dynamicColors=$dynamicColors)"
        }
    }

    /**
     * Only entityKey affects this value; textRes and the colors do not.
     */
    override val uid: AdapterUid
        get() = AdapterUid(458303338, data.entityKey.hashOf())

    /**
     * The cast assumes newItem is a SummaryTextEntityListItem; any other type throws
     * ClassCastException. Equal data yields IsContentEquals, otherwise CalculateImpossible, and
     * IsContentEquals is the fallback if the builder's results are empty.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        if (equals(newItem as SummaryTextEntityListItem)) builder.addResult(PayloadResult.IsContentEquals)
        else builder.addResult(PayloadResult.CalculateImpossible)
        if (results.isEmpty()) builder.addResult(PayloadResult.IsContentEquals)
        return results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemEntityTextSummaryBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )

        return ViewHolder(
            binding = binding,
            dynamicColors = data.dynamicColors
        )
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder

        // Replaces only top and bottom padding, both 9 dp converted to pixels; left and right keep
        // whatever the layout set.
        viewHolder.binding.root.run {
            setPadding(
                paddingLeft,
                dpToPxIntSystem(data.paddingVerticalDp),
                paddingRight,
                dpToPxIntSystem(data.paddingVerticalDp)
            )
        }

        viewHolder.binding.summaryTextView.text = viewHolder.itemView.context.getString(data.textRes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SummaryTextEntityListItem) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "SummaryTextEntityListItem(data=$data)"
    }

    class ViewHolder(
        val binding: ListitemEntityTextSummaryBinding,
        dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The tint is applied once, at creation, using the dynamicColors of the item that created
         * the holder. bindViewHolder does not reapply it, so a recycled holder keeps that color.
         */
        init {
            binding.summaryTextView.applyDynamicTextActiveColorToTextColor(dynamicColors)
        }
    }

    companion object
}
