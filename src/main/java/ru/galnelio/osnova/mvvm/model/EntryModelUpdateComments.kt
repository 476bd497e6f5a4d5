/*
 * Applies a websocket comments payload to the open entry by keeping only this entry's comments,
 * saving them, writing the new stored count to the entry, then reloading comments into
 * itemsManager and posting items, loading state and entry. All steps share one runCatching, so a
 * failure is logged and later steps are skipped.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler
import timber.log.Timber

internal suspend fun EntryModel.updateComments(
    commentsFeedItem: FeedEventsHandler.WebSocketPayload.CommentsPayload
) {
    runCatching {
        withContext(Dispatchers.IO) {
            // When entry is null, entryId falls back to 0, so comments tied to any nonzero entry
            // id are dropped.
            val entryId = entry?.id ?: 0
            // Comments without an entry are kept; others only if they belong to this entry
            val comments = commentsFeedItem.comments.filter { comment ->
                comment.entry?.id?.let { entryId == it } ?: true
            }
            val removedComments = commentsFeedItem.removedComments.filter { comment ->
                comment.entry?.id?.let { entryId == it } ?: true
            }

            commentsRepo.saveComments(
                comments = comments,
                removedComments = removedComments,
                votes = commentsFeedItem.votes,
                entryType = text,
                entryId = entryId
            )
        }

        val commentsSavedCount = commentsRepo.loadCommentsCount(
            entryType = text,
            markAsSeen = false,
            mine = false
        )
        var newCommentsCount = withContext(Dispatchers.IO) { commentsSavedCount }.toInt()
        withContext(Dispatchers.IO) {
            entriesRepo.updateCommentsCount(entry?.id, newCommentsCount)
        }
        // The in-memory counters are updated too, so the entry posted at the end carries the new
        // count.
        entry?.counters?.setCommentsCount(newCommentsCount)

        val list = commentsRepo.loadComments(text)

        val newItems = withContext(Dispatchers.IO) { list }

        if (commentsFeedItem.comments.isNotEmpty()) {
            // commentIds keeps growing across payloads, so voteFlow gets the total tracked, not
            // this payload's size.
            commentIds.addAll(commentsFeedItem.comments.map { it.id })

            voteFlow.emit(
                commentIds.size to true
            )

            // Example: 20 stored comments and 3 tracked new ids give a seen count of 17.
            val newCommentsSeenCount = newCommentsCount - commentIds.size
            entry?.commentsSeenCount?.setCount(newCommentsSeenCount)
        }

        itemsManager.replaceItems(newItems)
        adapterItemsEvent.postValue(AdapterItems(itemsManager.getItems(), animate = true))
        loadingVisibleEvent.postEvent(true)
        entry?.let { entryData.postValue(it) }
        notifyCommentsUpdated()
    }.onFailure(Timber::e)
}
