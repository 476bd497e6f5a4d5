package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Подписка на input enabled flow
 *
 */
internal class EntryFragmentSetupObservers4_7(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting the model's inputEnabledFlow.
     */
    suspend operator fun invoke() {
        fragment.model.inputEnabledFlow.collect(EntryFragmentSetupObservers4_7_1(fragment))
    }
}
