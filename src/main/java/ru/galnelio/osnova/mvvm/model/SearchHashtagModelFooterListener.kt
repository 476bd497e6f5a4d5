/*
 * Sends entry clicks from the empty-feed footer to the entry listener, so footer clicks open
 * entries the same way feed clicks do.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem

class SearchHashtagModelFooterListener(
    private val entryListener: SearchHashtagModelEntryListener
) : EmptyPostFeedFooterListItem.Listener {
    override fun onEntryClick(entry: EntryObject?) {
        entryListener.onEntryClick(entry)
    }
}
