/*
 * Records each selected block position as read for the model's current entry in the model's
 * read-count tracker.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.listitem.entry.screen.EntryBlockListItem

class EntryBlockListener(private val model: EntryModel) : EntryBlockListItem.Listener {

    override fun onPositionSelected(position: Int) {
        model.contentReadCountTracker.markRead(position, model.entryId)
    }

}
