/*
 * Describes a single title row. Its label comes from a literal text or, when that is null, from a
 * string resource looked up at bind time. Equality and the hash cover text, textRes and a fixed
 * color resource, and calculatePayloads reports the content as equal only when equals holds.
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
import ru.galnelio.osnova.databinding.ListitemInfoTitleBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Example: InfoTitleListItem(textRes = someId) shows that string. InfoTitleListItem("A", someId)
 * shows A and ignores the resource, though equals still compares it.
 */
class InfoTitleListItem(
    val text: String? = null,
    @StringRes
    private val textRes: Int = -1
) : ListItem {

    /**
     * Fixed for every instance and never applied to the label; it only feeds equals, hashCode and
     * toString.
     */
    @ColorRes
    private val titleColorRes = R.color.osnova_theme_skins_TextPrimaryDefault

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoTitleListItem) return false

        if (text != other.text) return false
        if (textRes != other.textRes) return false
        if (titleColorRes != other.titleColorRes) return false

        return true
    }

    /**
     * Every instance returns the same uid, whatever its text.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(1678932832)
    }

    override fun calculatePayloads(newItem: DifferListItem) =
        PayloadResultBuilder().apply {
            // newItem must be an InfoTitleListItem or the cast throws. A different text or textRes
            // yields CalculateImpossible.
            if (this@InfoTitleListItem == newItem as InfoTitleListItem) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }
            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results

    override fun hashCode(): Int {
        // A null text hashes as 0.
        var result = text?.hashCode() ?: 0
        result = 31 * result + textRes
        result = 31 * result + titleColorRes
        return result
    }

    override fun toString(): String {
        return "InfoTitleListItem(text=$text, textRes=$textRes, titleColorRes=$titleColorRes)"
    }

    class ViewHolder(val binding: ListitemInfoTitleBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemInfoTitleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val ctx = holder.itemView.context
        // Unchecked cast: holder must come from createViewHolder.
        val viewHolder = holder as ViewHolder

        // When text is null, the label falls back to getString(textRes). With textRes at -1 that
        // lookup throws Resources.NotFoundException, so a text or a textRes is required.
        viewHolder.binding.titleLabel.text = text ?: ctx.getString(textRes)
    }
}
