/*
 * Presents a list of news items as one RecyclerView row that holds its own nested ListAdapter.
 * Every instance reports the same uid. Equality and hashCode depend only on the news list. Payload
 * calculation reports either equal content or that a partial update cannot be calculated, and it
 * never builds per-field payloads. Binding pushes the news list into the nested adapter.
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
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.ListitemWidgetBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class WidgetListItem(val news: ArrayList<ListItem>) : ListItem {

    companion object {
        private const val widgetId: Int = 0
    }

    /**
     * widgetId is the constant 0, so this uid is identical for every WidgetListItem.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(0, widgetId.hashCode().toLong(), -556564803)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is WidgetListItem -> false
            // ArrayList equality compares the elements in order with their own equals, so a
            // reordered list or a changed element makes two items unequal.
            this.news != other.news -> false
            else -> true
        }
    }

    /**
     * Agrees with equals: equal news lists give equal hashes. For example, Int 0 hashes to 0 and
     * an empty ArrayList hashes to 1, which gives 31*0+1 = 1.
     */
    override fun hashCode(): Int {
        var result = widgetId.hashCode()
        result = 31 * result + news.hashCode()
        return result
    }

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        // The item must be a WidgetListItem, because any other type throws ClassCastException
        // here.
        if (this == item as WidgetListItem) builder.addResult(PayloadResult.IsContentEquals)
        else builder.addResult(PayloadResult.CalculateImpossible)
        if (results.isEmpty()) builder.addResult(PayloadResult.IsContentEquals)
        return results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Each bind replaces the nested adapter's items with this item's news list.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).listAdapter.setItems(news)
    }

    override fun toString(): String {
        return "WidgetListItem(widgetId=$widgetId, news=$news)"
    }

    class ViewHolder(binding: ListitemWidgetBinding) : BaseViewHolder(binding.root) {
        /**
         * Lazy creation gives each holder its own ListAdapter. Since init reads it, the adapter is
         * actually created when the holder is built.
         */
        val listAdapter by lazy { ListAdapter() }

        init {
            binding.recyclerView.apply {
                adapter = listAdapter
                // With no item animator, updates in the nested list appear without RecyclerView's
                // default change animations.
                itemAnimator = null
                addItemDecoration(AppItemDecoration(context))
            }
        }
    }
}
