/*
 * Builds a context menu for a tapped comment, emits it on menuFlow at the tap location, then sends
 * an analytics event.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point

suspend fun EntryModel.InternalItemsManager.commentClick(
    commentId: Long,
    model: EntryModel,
    location: Point
) {
    // A comment missing from expandedComments counts as collapsed.
    val isCommentExpanded = expandedComments.getOrDefault(commentId, false)
    // Only the first pinned comment found is passed on.
    val pinnedComment = comments.find { it.comment.isPinned == true }?.comment

    // A null menu ends the call before any emission or analytics.
    val menu = model.commentMenuProvider
        .provide(commentId, isCommentExpanded, pinnedComment) ?: return

    model.menuFlow.emit(
        Menu(
            id = commentId,
            type = Menu.Type.COMMENT,
            location = location,
            menuElements = menu
        )
    )

    model.analyticsManager.sendEvent(type = "comments_tap")
}
