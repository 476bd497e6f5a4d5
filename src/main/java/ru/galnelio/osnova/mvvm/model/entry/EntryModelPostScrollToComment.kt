/*
 * Scrolls to the pending comment's position, then signals that scrolling finished; nothing is
 * emitted when no position is found.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal suspend fun EntryModel.postScrollToComment() {
  commentPositions.positionOf(pendingScrollCommentId)?.let {
    scrollToCommentFlow.emit(it)
    scrollFinishedFlow.emit(true)
  }
}
