/*
 * Scrolls to the first new comment's position and signals that scrolling finished; skipped when
 * there are no new comments or the first has no position.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal suspend fun EntryModel.postScrollToFirstNewComment() {
  newCommentIds.firstOrNull()?.let { postCommentId ->
    commentPositions.positionOf(postCommentId)?.let {
      scrollToCommentFlow.emit(it)
      scrollFinishedFlow.emit(true)
    }
  }
}
