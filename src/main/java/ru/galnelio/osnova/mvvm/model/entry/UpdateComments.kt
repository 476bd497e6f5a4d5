/*
 * Applies a websocket comments payload to an entry model, then refreshes the comment count,
 * reloads the comments and publishes them to the adapter. Each heavy step runs in order on the IO
 * dispatcher. Any Throwable, cancellation included, is logged and skips the remaining steps.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler
import timber.log.Timber

internal suspend fun updateComments(
	model: EntryModel,
	payload: FeedEventsHandler.WebSocketPayload.CommentsPayload
) {
	val itemsManager = model.itemsManager
	val commentIds = model.commentIds
	try {
		withContext(Dispatchers.IO) { applyCommentsPayload(model, payload) }

		val commentsCount = withContext(Dispatchers.IO) { fetchCommentsCount(model) }
		withContext(Dispatchers.IO) { applyCommentsCount(model, commentsCount) }

		model.entry?.counters?.setComments(commentsCount)

		val comments = withContext(Dispatchers.IO) { loadComments(model) }
		// Only new, undeleted, top-level comments that appear in the reloaded list are added to
		// commentIds, and the new size is emitted.
		if (payload.newComments.isNotEmpty()) {
			val commentIdList = comments.map { it.commentId }
			payload.newComments
				.filter { it.id in commentIdList && !it.isDeleted && it.level == 0 }
				.let { newComments ->
					commentIds.addAll(newComments.map { it.id })
					model.commentsCountFlow.emit(commentIds.size to true)
				}
			// For example, 10 comments and 3 tracked ids give a seen count of 7.
			model.entry?.commentsSeenCount?.setCount(commentsCount - commentIds.size)
		}

		itemsManager.setComments(comments)
		model.adapterItems.i(
			AdapterItems(itemsManager.allItems, 0, 12)
		)
		model.commentsLoadedFlow.emit(true)
		model.entry?.let { model.entryLiveData.i(it) }
		model.saveSeenCommentsCount()
	} catch (e: Throwable) {
		Timber.e(e)
	}
}
