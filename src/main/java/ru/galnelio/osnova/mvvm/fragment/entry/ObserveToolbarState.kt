/*
 * Suspends while applying every toolbarState value through ToolbarStateCollector until the
 * coroutine is cancelled.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeToolbarState() {
    this.model.toolbarState.collect(
        ToolbarStateCollector(this)
    )
}
