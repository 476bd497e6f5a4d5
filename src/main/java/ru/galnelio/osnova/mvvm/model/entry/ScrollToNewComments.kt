/*
 * Steps through newCommentIds one id per call, scrolling to each comment or loading its tree, and
 * signals when none remain.
 */
package ru.galnelio.osnova.mvvm.model.entry

import timber.log.Timber

internal suspend fun EntryModel.scrollToNewComments() {
    try {
        if (newCommentIds.isEmpty()) {
            newCommentsScrollFlow.emit(Pair(0, false))
        } else {
            pendingAction = Action.SCROLL_TO_COMMENT
            pendingScrollCommentId = newCommentIds.first()
            val position = itemsManager.getItemPosition(pendingScrollCommentId)
            // Removing the id makes the next call move on to the following new comment.
            newCommentIds.remove(pendingScrollCommentId)
            if (position == null) {
                itemsManager.scrollToCommentTree(pendingScrollCommentId)
                refreshCommentsList(7, false)
            } else {
                scrollToPositionFlow.emit(position)
            }
            // The cleared state is sent right after the last id is used, not on the next call.
            if (newCommentIds.isEmpty()) {
                newCommentsScrollFlow.emit(Pair(0, false))
            }
        }
    } catch (e: Throwable) {
        // Any failure is only logged.
        Timber.e(e)
    }
}
