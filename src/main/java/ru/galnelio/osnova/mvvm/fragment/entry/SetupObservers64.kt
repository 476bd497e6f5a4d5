package ru.galnelio.osnova.mvvm.fragment.entry

/**
 * Each Unit emitted asks the comment input to start a mention.
 */
internal suspend fun EntryFragment.setupObservers64() {
    this.model.mentionRequests.collect(
        SetupObservers64Collector(this)
    )
}
