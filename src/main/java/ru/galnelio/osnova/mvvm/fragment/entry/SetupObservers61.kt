package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.setupObservers61() {
    this.model.attaches.collect(
        SetupObservers61Collector(this)
    )
}
