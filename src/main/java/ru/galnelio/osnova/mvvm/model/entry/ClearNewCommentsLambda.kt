/*
 * Marks all new comments as seen by emptying the list, emitting a zero count, saving the seen
 * count to the entry and refreshing the list.
 */
package ru.galnelio.osnova.mvvm.model.entry

import timber.log.Timber

/**
 * Пометить комментарии как просмотренные
 * Сдвигается счётчик, список обновляется
 */
internal suspend fun EntryModel.clearNewComments() = runCatching {

    this.newComments.clear()
    this.newCommentsCountFlow.emit(this.newComments.size to false)

    /// update entry counters
    this.entry?.counters?.comments.let {
        // The list was just cleared, so 12 comments gives a seen count of 12 and null gives 0.
        val count = (it ?: 0) - this.newComments.size
        this.entry?.commentsSeen?.count = count
        this.commentsSeenCount = count
    }

    this.entry?.apply { entriesRepo.update(this) }

    refreshCommentsListDefault()
}.onFailure(Timber::e)
