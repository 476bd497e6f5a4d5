/*
 * Suspends while passing each commentContent value to a CommentContentCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeCommentContent() {
    this.model.commentContent.collect(
        CommentContentCollector(this)
    )
}
