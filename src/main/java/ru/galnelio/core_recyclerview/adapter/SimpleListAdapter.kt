package ru.galnelio.core_recyclerview.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.CopyOnWriteArrayList

import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult

/**
 * Адаптер, упрощающий работу со списками
 *
 */

class SimpleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MetaDataProvider {
    /**
     * CopyOnWriteArrayList lets readers iterate a snapshot while submitList replaces the contents.
     */
    val items = CopyOnWriteArrayList<ListItem>()
    /**
     * Maps a view type (uid.viewType) to the last index seen with it, so onCreateViewHolder can find
     * an item that builds that holder.
     */
    val viewTypeToIndex = HashMap<Int, Int>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Переопределенный метод.
     *
     * @return a [Int] объект, содержащий идентификатор типа.
     */
    override fun getItemViewType(index: Int): Int {
        val listItem: ListItem = items[index]
        // RecyclerView asks for the type before creating a holder for it, so the map is filled in
        // time. Items sharing a view type must create interchangeable holders.
        viewTypeToIndex[listItem.uid.viewType] = index
        return listItem.uid.viewType
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The position is NO_POSITION (-1) or stale after submitList, hence the bounds check.
        val position = holder.absoluteAdapterPosition
        if (position >= 0 && position < items.size) {
            items[position].onViewAttachedToWindow(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val position = holder.absoluteAdapterPosition
        if (position >= 0 && position < items.size) {
            items[position].onViewDetachedFromWindow(holder)
        }
    }

    /**
     * Переопределенный метод. Заполняем ViewHolder данными
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].bindViewHolder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val handled = if (position < items.size) {
            // Only List<PayloadResult> entries are kept; other payload types are dropped.
            val nonNullPayloads =
                ArrayList(
                    payloads.filterIsInstance<List<PayloadResult>>()
                )
            items[position].handlePayloads(holder, nonNullPayloads)
        } else {
            false
        }
        // Unhandled or out-of-range payloads fall back to a full bind.
        if (!handled) {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the type was never recorded, index 0 is used.
        val index: Int = viewTypeToIndex[viewType] ?: 0
        return items[index].createViewHolder(parent)
    }

    override fun getMetaData(index: Int): ListItemMetaData {
        return items[index].metaData
    }

    fun submitList(list: List<ListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
