/*
 * Collapses the given reply, refreshes the comment list with clean set, emits true on loadMoreFlow
 * and sends an analytics event.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.InternalItemsManager.loadingMore(
    replyId: Long,
    model: EntryModel
) {
    setCommentExpanded(replyId, false)

    model.refreshCommentsListDefault(clean = true)
    model.loadMoreFlow.emit(true)

    model.analyticsManager.sendEvent(type = "comments_showall_tap")
}
