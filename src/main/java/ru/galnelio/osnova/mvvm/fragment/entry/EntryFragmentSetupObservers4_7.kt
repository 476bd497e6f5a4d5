package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Подписка на input enabled flow
 *
 */
internal class EntryFragmentSetupObservers4_7(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting whether the entry takes comments.
     */
    suspend operator fun invoke() {
        fragment.model.isCommentsEnabled.collect(EntryFragmentSetupObservers4_7_1(fragment))
    }
}
