package ru.galnelio.osnova.view.listitem.entry.feed

/**
 * A feed entry is shown as header, content and footer items; one listener serves all three.
 */
interface FeedListItem {

    interface Listener :
        PostFeedHeaderListItem.Listener,
        EntryFeedContentListItem.Listener,
        EntryFeedFooterListItem.Listener,
        EmptyPostFeedFooterListItem.Listener {
        fun onOpenInBrowserClicked(entryId: Int)
    }
}
