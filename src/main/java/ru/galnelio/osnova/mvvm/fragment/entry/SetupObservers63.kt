package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.setupObservers63() {
    this.model.commentContent.collect(
        SetupObservers63Collector(this)
    )
}
