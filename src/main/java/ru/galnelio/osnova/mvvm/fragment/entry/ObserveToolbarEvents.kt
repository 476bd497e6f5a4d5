/*
 * Suspends while passing each toolbarEvents value to SetupObservers58Collector until the coroutine
 * is cancelled.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeToolbarEvents() {
    this.model.toolbarEvents.collect(
        SetupObservers58Collector(this)
    )
}
