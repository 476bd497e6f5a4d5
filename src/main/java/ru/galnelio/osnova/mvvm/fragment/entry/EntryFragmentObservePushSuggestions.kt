package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Запрос на показ диалога с предложением пушей
 *
 */
internal class EntryFragmentObservePushSuggestions(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting pushSuggestionFlow. Each value may show the push dialog.
     */
    suspend operator fun invoke() {
        fragment.model.pushSuggestionFlow.collect(EntryFragmentPushSuggestionCollector(fragment))
    }
}
