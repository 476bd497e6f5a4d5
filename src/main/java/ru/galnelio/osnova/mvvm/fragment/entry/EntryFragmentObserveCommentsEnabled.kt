package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Подписка на input enabled flow
 *
 */
internal class EntryFragmentObserveCommentsEnabled(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting whether the entry takes comments.
     */
    suspend operator fun invoke() {
        fragment.model.isCommentsEnabled.collect(EntryFragmentCommentsEnabledCollector(fragment))
    }
}
