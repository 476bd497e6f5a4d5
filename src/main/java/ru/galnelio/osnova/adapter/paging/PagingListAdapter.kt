/*
 * Feeds paged ListItem rows into a RecyclerView and delegates holder creation, binding, partial
 * updates and attach/detach events to the items themselves. getItemViewType derives a type from
 * each row's uid and remembers a position for it. onCreateViewHolder later uses that position to
 * find a row that can build the holder. The diff callback matches rows by uid and turns their
 * calculatePayloads results into either a full rebind or a payload list for partial binding.
 */
package ru.galnelio.osnova.adapter.paging

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.osnova.databinding.ListitemFooterBinding

class PagingListAdapter : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Maps each derived view type to the last position it was computed for. getItemViewType fills
     * it, and RecyclerView calls that before creating a holder of the type.
     */
    private val positionByViewType = SparseIntArray()

    fun getListItem(position: Int): ListItem? {
        // NO_POSITION and positions past the end return null instead of reaching getItem.
        return if (position == RecyclerView.NO_POSITION || position >= itemCount) null else getItem(position)
    }

    /** EmptyPageError while the list holds no rows, else null (for LCEView.updateLoadStates). */
    fun errorState(): Throwable? = if (itemCount == 0) EmptyPageError() else null

    override fun getItemViewType(position: Int): Int {
        val item = getListItem(position) as? DifferListItem

        // Null placeholder rows share type 0, so onCreateViewHolder finds no row for them and
        // falls back to the footer holder.
        val id = item?.let {
            Objects.hash(item.uid.viewType, item.uid.optionalId)
        } ?: 0

        positionByViewType.put(id, position)
        return id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        item?.bindViewHolder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        var payloadExecuted = false

        if (position < itemCount) {
            // Only list-typed payloads, as produced by getChangePayload, are handed to the row.
            val transformed = ArrayList(payloads.filterIsInstance<List<PayloadResult>>())
            getListItem(position)?.let {
                payloadExecuted = it.handlePayloads(holder, transformed)
            }
        }

        // A plain bind runs when there are no payloads or the row did not handle them, for example
        // the empty list from a full notify.
        if (payloads.isNotEmpty() && payloadExecuted) {
            return
        }

        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getItem(positionByViewType.get(viewType))?.createViewHolder(parent)
            ?: PagingFooterAdapter.ViewHolder(
                ListitemFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val item = getListItem(holder.bindingAdapterPosition)
        item?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val item = getListItem(holder.bindingAdapterPosition)
        item?.onViewDetachedFromWindow(holder)
    }

    companion object {
        internal val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            // Returns true only if calculatePayloads produced at least one result, all of them
            // IsContentEquals and none CalculateImpossible; an empty result counts as changed.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                val old = oldItem as DifferListItem

                val payloads = old.calculatePayloads(newItem)

                val contentEquals = payloads.all { it is PayloadResult.IsContentEquals }
                val calculationImpossible = payloads.any { it is PayloadResult.CalculateImpossible }

                return payloads.isNotEmpty() && contentEquals && !calculationImpossible
            }

            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                // Both items must be DifferListItem, or the casts throw.
                val old = oldItem as DifferListItem
                val new = newItem as DifferListItem

                return old.uid == new.uid
            }

            override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
                val old = oldItem as DifferListItem

                val payloads = old.calculatePayloads(newItem)

                val contentEquals = payloads.all { it is PayloadResult.IsContentEquals }
                val calculationImpossible = payloads.any { it is PayloadResult.CalculateImpossible }

                // Null asks for a full rebind, either because everything is equal or because
                // payloads could not be calculated. For example, a result of IsContentEquals plus
                // one other result is returned as the list.
                return if ((payloads.isNotEmpty() && contentEquals) || calculationImpossible) {
                    null
                } else payloads
            }
        }
    }
}
