package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.debounce

/**
 *
 * Подписка на кол-во новых комментариев (с задержкой 500 мс)
 *
 */
internal class EntryFragmentObserveNewComments(private val fragment: EntryFragment) {
    suspend operator fun invoke() {
        // debounce(500) drops a value if another arrives within 500 ms, so only the last value of
        // a burst reaches the layout.
        fragment.model.newCommentsFlow.debounce(500).collect(EntryFragmentNewCommentsCollector(fragment))
    }
}
