/*
 * Shows a row with a title and a check mark that is visible only when the entity is checked, and
 * reports taps on the whole row through EntityListener with the entity key. Data supplies the
 * text, checked state, listener and colors. equals and hashCode rest entirely on Data. The check
 * mark is tinted once in the holder, while the text, visibility and click listener are set on
 * every bind.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicIconActiveColorToImageTintColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.ListitemEntityCheckTextBinding

class TextCheckEntityListItem(
    private val data: Data
) : ListItem {
    /**
     * The generated equals includes entityListener, so items built with a different listener
     * instance are unequal unless that listener's equals says otherwise.
     */
    data class Data(
        val entityKey: String,
        @StringRes val textRes: Int,
        val isChecked: Boolean,
        val entityListener: EntityListener,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    )

    /**
     * The key's hash is widened to Long; only entityKey affects identity.
     */
    override val uid: AdapterUid
        get() = AdapterUid(458303338, data.entityKey.hashCode().toLong())

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemEntityCheckTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding, data.dynamicColors)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder

        viewHolder.binding.titleTextView.text = viewHolder.itemView.context.getString(data.textRes)
        // Uses GONE rather than INVISIBLE, so an unchecked row gives up the check mark's space.
        viewHolder.binding.checkBox.visibility = if (data.isChecked) View.VISIBLE else View.GONE
        // Replaced on each bind, so a recycled holder reports the key of the item currently bound.
        viewHolder.binding.root.setOnClickListener {
            data.entityListener.onEntityClick(data.entityKey)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextCheckEntityListItem) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "TextCheckEntityListItem(data=$data)"
    }

    class ViewHolder internal constructor(
        val binding: ListitemEntityCheckTextBinding,
        dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.checkBox.applyDynamicIconActiveColorToImageTintColor(dynamicColors)
        }
    }
}
