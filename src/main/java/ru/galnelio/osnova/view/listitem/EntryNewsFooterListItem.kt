/*
 * Shows a footer with a show-more button at the end of a news block in a RecyclerView. The item
 * holds no data beyond an optional listener. calculatePayloads always asks for a full rebind, and
 * each bind attaches a click handler that forwards to that listener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemNewsWidgetFooterBinding
import ru.galnelio.osnova.mvvm.model.homechild.EntryNewsFooterListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class EntryNewsFooterListItem : ListItem {

    /**
     * Can be assigned or replaced after binding, because the click lambda reads it at click time.
     * A null listener makes the click do nothing.
     */
    var footerListener: EntryNewsFooterListener? = null

    override val uid: AdapterUid get() = AdapterUid(905731585)

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as EntryNewsFooterListItem
        // Always CalculateImpossible, so every diff of two footers rebinds the holder, which
        // reattaches the click handler to the current item's listener.
        builder.addResult(PayloadResult.CalculateImpossible)
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemNewsWidgetFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).binding.showMoreButton.setOnClickListener { footerListener?.onShowMoreClicked() }
    }

    /**
     * Declared inner, so each holder keeps a reference to the item instance that created it.
     */
    inner class ViewHolder(val binding: ListitemNewsWidgetFooterBinding) : BaseViewHolder(binding.root)
}
