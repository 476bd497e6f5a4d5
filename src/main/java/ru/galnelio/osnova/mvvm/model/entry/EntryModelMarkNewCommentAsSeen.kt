/*
 * Emits the current loaded comment count, paired with false, on seenCommentsFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal suspend fun EntryModel.markNewCommentAsSeen() {
    seenCommentsFlow.emit(loadedComments.size to false)
}
