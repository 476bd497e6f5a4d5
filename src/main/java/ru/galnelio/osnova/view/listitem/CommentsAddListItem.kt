/*
 * Defines a fixed recycler item with no data that inflates the comments-add layout. Every instance
 * returns the same constant uid, so the differ treats any two of them as one item.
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
import ru.galnelio.osnova.databinding.ListitemCommentsAddBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class CommentsAddListItem : ListItem {
    override val uid: AdapterUid get() = AdapterUid(-569306769)
    override fun canRecycle(): Boolean = false

    /**
     * Holds only the root view of the inflated binding; no data is bound to it.
     */
    class ViewHolder(binding: ListitemCommentsAddBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemCommentsAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Always reports CalculateImpossible. The cast throws ClassCastException if the differ passes
     * an item of another type.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as CommentsAddListItem
        builder.addResult(PayloadResult.CalculateImpossible)
        val results = builder.results
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }
}
