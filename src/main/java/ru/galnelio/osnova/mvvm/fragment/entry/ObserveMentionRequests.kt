/*
 * Suspends while feeding every mentionRequests emission to MentionRequestCollector until the
 * coroutine is cancelled.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeMentionRequests() {
    this.model.mentionRequests.collect(
        MentionRequestCollector(this)
    )
}
