/*
 * Suspends while passing each attaches value to an AttachesCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeAttaches() {
    this.model.attaches.collect(
        AttachesCollector(this)
    )
}
