/*
 * Passes each emitted flag straight to the entry view's no-plus-mode setter; only that view is
 * held.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.view.widget.messages.MessageEnterView

class NoPlusModeCollector(private val view: MessageEnterView) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        view.setNoPlusMode(value)
    }
}
