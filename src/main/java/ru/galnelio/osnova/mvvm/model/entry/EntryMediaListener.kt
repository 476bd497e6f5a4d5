/*
 * Marks a clicked media item index as read for the model's current entry through its read-count
 * tracker.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.listitem.entry.screen.EntryMediaListItem

class EntryMediaListener(private val model: EntryModel) : EntryMediaListItem.Listener {

    override fun onItemClick(itemIndex: Int) {
        model.contentReadCountTracker.markRead(itemIndex, model.entryId)
    }

}
