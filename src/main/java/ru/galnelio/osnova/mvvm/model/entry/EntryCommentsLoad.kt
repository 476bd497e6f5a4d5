/*
 * Prepares a fetched comment list for an entry: marks parents that have replies, picks a scroll
 * target and the new top-level comments, records positions, and replaces the stored comments.
 * Whether or not the list was empty, it then recounts the stored comments, updates the entry's
 * count, and hands the stored list to the items manager.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.sdk.model.Comment

class EntryCommentsLoad(private val model: EntryModel, private val comments: ArrayList<Comment>) {
    suspend fun run() {
        if (comments.isNotEmpty()) {
            model.newCommentIds.clear()

            comments.forEachIndexed { index, comment ->
                // Searching the parent comment and setting hasBranch if found
                if (comment.replyTo != 0L) comments.find { it.id == comment.replyTo }?.hasBranch = true

                // Searching for a new comment in Action.SCROLL_TO_NEW_COMMENT mode
                if (model.action === Action.SCROLL_TO_NEW_COMMENT) {
                    if (model.pendingScrollCommentId == 0L) {
                        // Without a seen date the threshold is Long.MAX_VALUE, so no comment
                        // qualifies and no target is set.
                        val scrollToCommentDate = model.entry?.commentsSeenCount?.date ?: Long.MAX_VALUE
                        // The first undeleted comment at or after that date becomes the target.
                        comments.find { if (it.isDeleted) false else it.date >= scrollToCommentDate }?.let {
                            model.pendingScrollCommentId = it.id
                        }
                    }
                }

                // Creating list of new comments
                val lastSeenDate = model.entry?.commentsSeenCount?.date ?: 0L
                if (lastSeenDate != 0L) {
                    if (comment.date >= lastSeenDate && !comment.isDeleted && comment.level == 0) {
                        model.newCommentIds += comment.id
                    }
                }

                // For example, the third comment in the list gets position 2.
                comment.position = index
            }

            // The clear and insert run in one transaction, so they are applied together.
            model.commentsRepo.withTransaction {
                model.commentsRepo.clearAll(model.entityHash)
                model.commentsRepo.addComments(comments, model.entityHash, model.entryId)
            }
        }

        // Recounting the stored comments of the entry
        model.entry?.counters?.apply {
            comments = model.commentsRepo.dao.countComments(model.entityHash)
        }

        // Updating the stored comments count of the entry
        model.entriesRepo.clearEntries.updateCommentsCount(model.entryId, model.entry?.counters?.comments ?: 0)

        val list = model.commentsRepo.dao.loadComments(model.entityHash)
        model.itemsManager.hasComments = false
        model.itemsManager.commentsState = CommentsState.NORMAL
        model.itemsManager.setComments(list)
    }
}
