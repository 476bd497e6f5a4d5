package ru.galnelio.osnova.mvvm.model.entry

/**
 * Action for collapsing/uncollapsing of comment and its subthread
 *
 * @param entryModel EntryModel instance
 * @param commentId Id of comment to collapse/uncollapse
 */
internal class CommentCollapseAction(
  private val entryModel: EntryModel,
  private val commentId: Long,
) {
  suspend fun run() {
    val itemsManager = entryModel.internalItemsManager

    // A comment with no recorded state counts as collapsed, so the first toggle expands it.
    val isExpanded = itemsManager.expandedComments.getOrDefault(commentId, false)

    val newState = !isExpanded
    val eventName =
      if (isExpanded) {
        "comments_more_showthread_tap"
      } else {
        "comments_more_hidethread_tap"
      }

    itemsManager.setCommentExpanded(commentId, newState)
    // The list is rebuilt after the state is stored, so it shows the new state.
    entryModel.refreshCommentsListDefault(true)

    entryModel.threadToggleFlow.emit(true)
    entryModel.analyticsManager.logEvent(null, eventName)
  }
}
