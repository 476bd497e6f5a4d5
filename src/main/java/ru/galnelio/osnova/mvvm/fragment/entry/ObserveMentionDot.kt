/*
 * Suspends while collecting mentionDotHidden into MentionDotCollector until the coroutine is
 * cancelled.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeMentionDot() {
    this.model.mentionDotHidden.collect(
        MentionDotCollector(this)
    )
}
