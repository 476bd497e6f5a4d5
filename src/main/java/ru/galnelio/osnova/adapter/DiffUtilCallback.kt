/*
 * Tells DiffUtil how an old item list maps onto a new one, bounds-checking both positions before
 * handing the pair to a local comparison helper. OsnovaListItem pairs are matched by view type,
 * content id and item id, are compared for contents with equals, and supply their own change
 * payload. Any other pair is cast to ListItem and delegated to DiffUtilCalculator. Each method
 * reads the old CopyOnWriteArrayList through a local reference.
 */
package ru.galnelio.osnova.adapter

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.CopyOnWriteArrayList
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.DiffUtilCalculator

class DiffUtilCallback<T : Any>(
  @Suppress("unused") val listId: Int,
  private val oldList: CopyOnWriteArrayList<T>,
  private val newListItems: List<T>
) : DiffUtil.Callback() {
  // ListItems are compared by DiffUtilCalculator; OsnovaListItems by view type, ids and equality,
  // and give their own payload.
  private val calculator = object {
    // A mixed pair, where only one side is an OsnovaListItem, takes the DiffUtilCalculator branch,
    // so both items must then be castable to ListItem.
    fun getChangePayload(o: T, n: T) = if (o is OsnovaListItem && n is OsnovaListItem) o.getChangePayload(n) else DiffUtilCalculator.getChangePayload(o as ListItem, n as ListItem)
    fun areItemsTheSame(o: T, n: T) = if (o is OsnovaListItem && n is OsnovaListItem) o.viewType == n.viewType && o.contentId == n.contentId && o.itemId == n.itemId else DiffUtilCalculator.areItemsTheSame(o as ListItem, n as ListItem)
    fun areContentsTheSame(o: T, n: T) = if (o is OsnovaListItem && n is OsnovaListItem) o == n else DiffUtilCalculator.areContentsTheSame(o as ListItem, n as ListItem)
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val list = oldList
    // An out-of-range position on either side yields null, meaning DiffUtil gets no partial-change
    // payload for that pair.
    if (oldItemPosition < list.size) {
      val oldItem = list[oldItemPosition]
      if (newItemPosition < newListItems.size) {
        val newItem = newListItems[newItemPosition]
        return calculator.getChangePayload(oldItem, newItem)
      }
    }
    return null
  }

  override fun getNewListSize() = newListItems.size

  override fun getOldListSize() = oldList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val list = oldList
    // A position past either list's end reports different items instead of throwing; for example,
    // oldItemPosition 5 on a 5-item old list gives false.
    return if (list.isNotEmpty() && oldItemPosition < list.size) {
      val oldItem = list[oldItemPosition]
      if (newListItems.isNotEmpty() && newItemPosition < newListItems.size) {
        val newItem = newListItems[newItemPosition]
        return calculator.areItemsTheSame(oldItem, newItem)
      } else false
    } else false
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val list = oldList
    // Same bounds rule as areItemsTheSame: an out-of-range position yields false, so the pair
    // counts as changed.
    return if (list.isNotEmpty() && oldItemPosition < list.size) {
      val oldItem = list[oldItemPosition]
      if (newListItems.isNotEmpty() && newItemPosition < newListItems.size) {
        val newItem = newListItems[newItemPosition]
        return calculator.areContentsTheSame(oldItem, newItem)
      } else false
    } else false
  }
}
