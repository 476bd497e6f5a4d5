/*
 * Marks a clicked audio block index as read for the model's current entry through its read-count
 * tracker.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.listitem.entry.screen.EntryAudioListItem

class EntryAudioListener(private val model: EntryModel) : EntryAudioListItem.Listener {

    override fun onBlockClick(blockIndex: Int) {
        model.contentReadCountTracker.markRead(blockIndex, model.entryId)
    }

}
