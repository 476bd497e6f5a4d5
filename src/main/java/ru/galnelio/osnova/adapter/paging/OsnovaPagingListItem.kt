package ru.galnelio.osnova.adapter.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.osnova.adapter.OsnovaListItem

/**
 * Shows an [OsnovaListItem] (the favourites' older rows) in a [PagingListAdapter]: its view type and
 * content id make the holder type, as OsnovaListAdapter pairs them; a changed row is bound in full.
 */
class OsnovaPagingListItem(val item: OsnovaListItem) : ListItem {
    override val uid: AdapterUid get() = AdapterUid(item.viewType, item.itemId, item.contentId.toLong())

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        if ((newItem as? OsnovaPagingListItem)?.item == item) listOf(PayloadResult.IsContentEquals)
        else listOf(PayloadResult.CalculateImpossible)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = item.createViewHolder(parent, item.viewType)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = item.bindViewHolder(holder, holder.bindingAdapterPosition)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = item.onViewAttached(holder, holder.bindingAdapterPosition)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = item.onViewDetached(holder, holder.bindingAdapterPosition)
}
