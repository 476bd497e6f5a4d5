/*
 * A tappable list row that shows one entry's title, with view type 42 and the entry id as its item
 * id. A tap builds an EntryObject from an EntryKey of entryId and entryTag, with Action.NONE and a
 * null third argument, and passes it to the listener. The holder keeps only the view binding, so
 * all data comes from the item being bound.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryFlashBinding
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class EntryFlashListItem(
  val entryId: Int,
  val entryTag: String,
  val entryIsNative: Boolean,
  val entryTitle: String?
) : OsnovaListItem {

  /**
   * The listener is read when the tap happens, not at bind time, so setting it after binding still
   * works; while it is null, taps do nothing.
   */
  var listener: Listener? = null

  override val viewType get() = 42

  /**
   * Widening entryId gives two items with the same entryId the same itemId.
   */
  override val itemId get() = entryId.toLong()

  override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ListitemEntryFlashBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // This unchecked cast throws if the holder was not built by this item type's createViewHolder.
    holder as ViewHolder

    holder.binding.titleTextView.text = entryTitle

    holder.itemView.setOnClickListener {
      listener?.onEntryClick(EntryObject(EntryKey(entryId, entryTag), Action.NONE, null))
    }
  }

  private class ViewHolder(val binding: ListitemEntryFlashBinding) : BaseViewHolder(binding.root)

  interface Listener {

    fun onEntryClick(entryObject: EntryObject)
  }
}
