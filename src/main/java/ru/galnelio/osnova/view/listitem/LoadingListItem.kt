/*
 * Provides a recycler list row for a loading state: it inflates the loading layout and paints the
 * row background with a fixed theme color. That color is the only field compared, and it is the
 * same for every instance. So all loading rows are equal, hash alike and share one uid, and
 * diffing treats any two of them as the same unchanged item.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemLoadingBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class LoadingListItem : ListItem {
    /**
     * Fixed for every instance; equals, hashCode, toString and the view holder all read this one
     * value.
     */
    @ColorRes
    val backgroundColorRes = R.color.osnova_theme_skins_ItemsBackground

    /**
     * A new AdapterUid is built on each read from the same constant, so all loading rows share one
     * identity.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-1077326909)
    override fun canAnimate(): Boolean = false
    override fun canRecycle(): Boolean = true
    /**
     * Since backgroundColorRes never differs between instances, any two LoadingListItem objects
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingListItem) return false
        if (backgroundColorRes != other.backgroundColorRes) return false
        return true
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // newItem must be a LoadingListItem, or the cast throws ClassCastException. Equal items
        // report IsContentEquals and any other result reports CalculateImpossible.
        if (this == newItem as LoadingListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing reported means the content is treated as unchanged
        if (payloads.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return payloads
    }

    /**
     * Hashes the same single field that equals compares, so the two stay consistent.
     */
    override fun hashCode(): Int {
        return backgroundColorRes.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * The holder is inner so it can read backgroundColorRes from the item that created it.
     */
    inner class ViewHolder(
        binding: ListitemLoadingBinding
    ) : BaseViewHolder(binding.root) {
        /**
         * The background is applied once, when the holder is constructed.
         */
        init {
            itemView.setBackgroundResource(backgroundColorRes)
        }
    }

    override fun toString(): String {
        return "LoadingListItem(" +
            "backgroundColorRes=$backgroundColorRes" +
            ")"
    }
}
