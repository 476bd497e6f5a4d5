package ru.galnelio.osnova.mvvm.model.entry

/**
 * Scrolls to the position of the comment with the given id.
 * @param commentId the id of the comment to scroll to
 * @param animated selects which scroll flow receives the position
 */
internal suspend fun EntryModel.scrollToCommentPosition(
    commentId: Long,
    animated: Boolean
) {
    // Nothing is emitted when the comment is not among the current items.
    val position = itemsManager.getItemPosition(commentId) ?: return

    when (animated) {
        true -> scrollToPositionFlow.emit(position)
        false -> scrollToCommentFlow.emit(position)
    }
}
