/*
 * Suspends, routing each model.scrollToCommentFlow value to a ScrollToCommentCollector for this
 * fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeScrollToCommentFlow() {
    model.scrollToCommentFlow.collect(ScrollToCommentCollector(this))
}
