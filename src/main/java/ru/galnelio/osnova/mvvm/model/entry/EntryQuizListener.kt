/*
 * Marks a clicked quiz block index as read for the model's current entry through its read-count
 * tracker.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.listitem.entry.screen.EntryQuizListItem

class EntryQuizListener(private val model: EntryModel) : EntryQuizListItem.Listener {

    override fun onBlockClick(blockIndex: Int) {
        model.contentReadCountTracker.markRead(blockIndex, model.entryId)
    }

}
