/*
 * Renders an end-of-list marker whose only setting is its background color. The data class
 * compares that one field in calculatePayloads, so a change of color triggers a full rebind.
 * bindViewHolder applies the color straight to the holder's root view.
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
import ru.galnelio.osnova.databinding.ListitemEndBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class EndListItem(
    @ColorRes val backgroundColorRes: Int = R.color.osnova_theme_skins_ItemsBackground
) : ListItem {

    /**
     * A constant, so all end markers share one uid whatever their color.
     */
    override val uid: AdapterUid get() = AdapterUid(-906144030)

    /**
     * Unlike the title and divider items, this item reports canRecycle as true.
     */
    override fun canRecycle(): Boolean = true

    override fun canAnimate(): Boolean = false

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        if (this == newItem as EndListItem) {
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
        return ViewHolder(ListitemEndBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // setBackgroundResource takes the color resource id directly, so no ContextCompat lookup
        // is needed. The background is set on every bind so that a reused view takes the current
        // color.
        holder.itemView.setBackgroundResource(backgroundColorRes)
    }

    class ViewHolder(binding: ListitemEndBinding) : BaseViewHolder(binding.root)
}
