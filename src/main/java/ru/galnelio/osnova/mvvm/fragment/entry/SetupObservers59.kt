package ru.galnelio.osnova.mvvm.fragment.entry

/**
 * Suspends while the calling coroutine is active and rebuilds the toolbar on each new state.
 */
internal suspend fun EntryFragment.setupObservers59() {
    this.model.toolbarState.collect(
        SetupObservers59Collector(this)
    )
}
