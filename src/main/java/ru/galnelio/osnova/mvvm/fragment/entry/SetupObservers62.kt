package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.setupObservers62() {
    this.model.mentionDotHidden.collect(
        SetupObservers62Collector(this)
    )
}
