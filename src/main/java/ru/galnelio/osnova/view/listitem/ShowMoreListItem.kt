/*
 * Shows a "show more" row for one entityKey using a ShowMoreView, and passes its clicks to a
 * Listener along with that key. The uid, equals, hashCode and calculatePayloads all depend only on
 * entityKey, so two items with the same key count as the same item with equal content. Each bind
 * attaches viewListener to the view and sets its Compose content again. viewListener reads
 * listener only when a click happens, so listener can be set or changed after binding.
 */
package ru.galnelio.osnova.view.listitem

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.view.widget.blocks.showMore.ShowMoreView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ShowMoreListItem(val entityKey: String): ListItem {

    /**
     * Computed on each read from entityKey's hash, so equal keys always give equal uids.
     */
    override val uid: AdapterUid
        get() = AdapterUid(798310462, entityKey.hashCode().toLong())
    override fun canRecycle() = true

    var listener: Listener? = null
    /**
     * Created once per item. A click made while listener is null does nothing.
     */
    val viewListener = object : ShowMoreView.Listener {
        override fun onClick() { listener?.onClick(entityKey) }
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as ShowMoreListItem
        if (entityKey == newItem.entityKey) {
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
        return ViewHolder(ShowMoreView(parent.context, null, 0))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        viewHolder.view.setListener(viewListener)
        val view = viewHolder.view
        // Sets the Compose content again on every bind, so a reused holder draws this item's view.
        view.composeView.setContent {
            view.Content()
        }
    }

    /**
     * The listener fields are left out of equality, so items with the same key are equal whichever
     * listener they carry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowMoreListItem) return false

        if (entityKey != other.entityKey) return false

        return true
    }

    override fun hashCode(): Int = entityKey.hashCode()

    override fun toString(): String = "ShowMoreListItem(entityKey=$entityKey)"

    fun interface Listener {
        fun onClick(entityKey: String)
    }

    class ViewHolder(
        val view: ShowMoreView
    ): BaseViewHolder(view)
}
