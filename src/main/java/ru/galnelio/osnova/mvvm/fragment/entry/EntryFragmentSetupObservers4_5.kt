package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Запрос на показ диалога с предложением пушей
 *
 */
internal class EntryFragmentSetupObservers4_5(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting pushSuggestionFlow. Each value may show the push dialog.
     */
    suspend operator fun invoke() {
        fragment.model.pushSuggestionFlow.collect(EntryFragmentSetupObservers4_5_1(fragment))
    }
}
