/*
 * Builds the full list an adapter shows: either a lone message item, or the subclass's items
 * followed by a footer whose kind is chosen through setFooterType. Retry taps on an error footer
 * are forwarded to the optional Callback.
 */
package ru.galnelio.osnova.adapter

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.view.listitem.EndListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.LoadingListItem
import ru.galnelio.osnova.view.listitem.MessageListItem

abstract class ItemsManager(val callback: Callback? = null) {

  interface Callback {
    fun onRetry() {}
  }

  companion object {
    const val NONE = 0
    const val ERROR_RETRY = 1
    const val PAGINATION = 2
  }

  var messageItem: MessageListItem? = null

  var footerItem: ListItem? = EndListItem()

  val errorRetryListener = object : ErrorRetryListItem.Listener {
    override fun onRetry() {
      callback?.onRetry()
    }
  }

  open fun getListItems(): List<ListItem> = arrayListOf()

  fun getAllItems(): ArrayList<ListItem> = arrayListOf<ListItem>().apply {
    // A message replaces everything, including the footer.
    messageItem?.let {
      add(it)
      return@apply
    }
    addAll(getListItems())
    // The footer is added only when there are items, so an empty list stays empty.
    if (isNotEmpty() && footerItem != null) {
      add(footerItem!!)
    }
  }

  fun setFooterType(type: Int) {
    // Each call creates a new footer item. Unknown type values fall back to EndListItem, the same
    // as the initial footer.
    footerItem = when (type) {
      NONE -> null
      ERROR_RETRY -> ErrorRetryListItem().apply { listener = errorRetryListener }
      PAGINATION -> LoadingListItem()
      else -> EndListItem()
    }
  }
}
