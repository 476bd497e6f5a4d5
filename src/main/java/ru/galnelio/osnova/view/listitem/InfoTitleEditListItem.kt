/*
 * Describes a title row for an edit section, and sectionTag alone sets its identity. Its title
 * text and color are fixed fields, so every instance binds the same label, and the card takes
 * clicks without acting on them.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemInfoTitleEditBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class InfoTitleEditListItem(val sectionTag: String) : ListItem {

    /**
     * These three fixed fields never change. hashCode and toString read all of them, while bind
     * shows only text.
     */
    @ColorRes
    private val titleColorRes = R.color.osnova_theme_skins_TextPrimaryDefault
    @StringRes
    private val textRes = -1
    private val text = "Example text"

    /**
     * Only sectionTag is compared. That is enough because the other fields are the same in every
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoTitleEditListItem) return false

        if (sectionTag != other.sectionTag) return false

        return true
    }

    /**
     * Every instance returns the same uid, whatever its sectionTag.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(-462504055)
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        PayloadResultBuilder().apply {
            // newItem must be an InfoTitleEditListItem or the cast throws. A different sectionTag
            // yields CalculateImpossible.
            if (this@InfoTitleEditListItem == newItem as InfoTitleEditListItem) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }
            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results

    override fun hashCode(): Int {
        var result = sectionTag.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + textRes
        result = 31 * result + titleColorRes
        return result
    }

    override fun toString(): String {
        return "InfoTitleEditListItem(sectionTag=$sectionTag, text=$text, textRes=$textRes, titleColorRes=$titleColorRes)"
    }

    class ViewHolder(val binding: ListitemInfoTitleEditBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val vh = ViewHolder(ListitemInfoTitleEditBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))

        return vh
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val ctx = holder.itemView.context

        // Unchecked cast: holder must come from createViewHolder.
        with((holder as ViewHolder).binding) {
            titleView.text = text
            // An empty listener still marks the card clickable, so taps on it are consumed and do
            // nothing.
            cardView.setOnClickListener { }
        }
    }
}
