/*
 * Shows a fixed placeholder layout for an empty list of posts in a RecyclerView. The item has no
 * fields, so createViewHolder only inflates the layout, bindViewHolder has nothing to set, and
 * calculatePayloads always reports equal content.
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
import ru.galnelio.osnova.databinding.ListitemEmptyPostsPlaceholderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class EmptyPostsPlaceholderListItem : ListItem {

    /**
     * A constant uid, so any two instances count as the same item.
     */
    override val uid: AdapterUid get() =
        AdapterUid(-763093796)

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // The cast only checks that the differ passed the same type, and a different type throws
        // ClassCastException.
        newItem as EmptyPostsPlaceholderListItem
        builder.addResult(PayloadResult.IsContentEquals)
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemEmptyPostsPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Empty because the inflated layout carries all the content and there is no per-item state to
     * apply.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
    }

    class ViewHolder(binding: ListitemEmptyPostsPlaceholderBinding) : BaseViewHolder(binding.root)
}
