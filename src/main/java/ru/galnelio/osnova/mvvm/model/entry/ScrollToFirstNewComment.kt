/*
 * Moves to the first id in newCommentIds by loading its comment tree and refreshing the list, or
 * falls back to performScroll(2).
 */
package ru.galnelio.osnova.mvvm.model.entry

internal suspend fun EntryModel.scrollToFirstNewComment() {
    val manager = itemsManager
    val ids = newCommentIds
    when (manager.commentsState) {
        // Does nothing while comments are loading.
        CommentsState.LOADING -> return
        else -> {
            if (ids.isNotEmpty()) {
                val excludeId = ids.first()
                manager.scrollToCommentTree(excludeId)
                refreshCommentsList(5, false)
            } else {
                performScroll(2)
            }
        }
    }
}
