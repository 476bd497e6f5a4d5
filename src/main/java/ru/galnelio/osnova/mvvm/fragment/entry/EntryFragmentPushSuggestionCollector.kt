/*
 * Passes each push suggestion type, with the parent fragment manager, to
 * pushSuggestionApi.showDialogIfNeeded. parentFragmentManager throws if the fragment is not
 * attached.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_push_dialog.PushSuggestionType

internal class EntryFragmentPushSuggestionCollector(private val fragment: EntryFragment) : FlowCollector<PushSuggestionType>{
    override suspend fun emit(value: PushSuggestionType) {
        fragment.pushSuggestionApi.showDialogIfNeeded(fragment.parentFragmentManager, value)
    }
}
