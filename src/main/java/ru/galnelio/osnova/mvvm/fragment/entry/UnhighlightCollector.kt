/*
 * Ignores the emitted Boolean, and on every emission asks the fragment to unhighlight its visible
 * comment after a delay.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

internal class UnhighlightCollector(private val fragment: EntryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.unhighlightVisibleCommentSafelyWithDelay()
    }
}
