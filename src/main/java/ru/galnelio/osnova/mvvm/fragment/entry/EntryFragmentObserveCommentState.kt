package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Подписка на поток состояния комментирования модели
 *
 */
internal class EntryFragmentObserveCommentState(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting the comment state and updates the input for each state.
     */
    suspend operator fun invoke() {
        fragment.model.commentCreatingStateFlow.collect(EntryFragmentCommentStateCollector(fragment))
    }
}
