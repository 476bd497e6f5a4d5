/*
 * Shows a single section title as a RecyclerView list item. The item holds a string resource and a
 * color resource: createViewHolder inflates a layout with one TextView, and bindViewHolder applies
 * both resources to it. Because this is a data class, equality covers both fields, and
 * calculatePayloads uses that equality to choose between reporting equal content and asking for a
 * full rebind.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemDiscoveryTitleBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DiscoveryTitleListItem(
    @StringRes
    val textId: Int,
    @ColorRes
    val colorId: Int = R.color.osnova_theme_skins_TextSecondaryDefault
) : ListItem {

    /**
     * The uid is a fixed constant, so every instance of this item reports the same uid whatever
     * its text or color.
     */
    override val uid: AdapterUid get() = AdapterUid(-821166480)

    override fun canRecycle() = false

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // The cast assumes the differ only compares items of the same type, and any other type
        // throws ClassCastException. Data class equality compares textId and colorId, so a change
        // to either gives CalculateImpossible.
        if (this == newItem as DiscoveryTitleListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemDiscoveryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        val context = holder.itemView.context
        holder.binding.rootTextView.setText(textId)
        // colorId is a resource id, so it is turned into a color int through the holder's context
        // before setTextColor, which expects a color value rather than an id.
        holder.binding.rootTextView.setTextColor(ContextCompat.getColor(context, colorId))
    }

    class ViewHolder(
        val binding: ListitemDiscoveryTitleBinding
    ) : BaseViewHolder(binding.root)
}
