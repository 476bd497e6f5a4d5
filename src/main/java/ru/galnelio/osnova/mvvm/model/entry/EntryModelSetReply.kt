/*
 * Switches the entry model from editing to replying to a stored comment, then emits the new reply
 * state.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.widget.comments.CommentCreateView

internal suspend fun EntryModel.setReply(commentId: Long, ids: List<Long>) {
    val comment = commentsRepo.dao.getById(commentId)
    val name = comment?.author?.name

    if (comment == null) return
    // Status -1 or a missing author name stops here, before any state changes.
    if (comment.status == -1 || name == null) return

    editingComment = null
    editingState.value = null

    replyState.value = CommentCreateView.Reply(
        commentId, ids, name
    )

    replyEvents.emit(replyState.value)
}
