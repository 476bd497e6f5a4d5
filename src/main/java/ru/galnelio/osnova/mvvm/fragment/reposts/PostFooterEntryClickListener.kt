/*
 * Adapts the feed listener to the empty footer's listener by forwarding entry clicks unchanged,
 * including null entries.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem

class PostFooterEntryClickListener(
    private val listener: FeedListItem.Listener,
): EmptyPostFeedFooterListItem.Listener {
    override fun onEntryClick(entry: EntryObject?) {
        listener.onEntryClick(entry)
    }
}
