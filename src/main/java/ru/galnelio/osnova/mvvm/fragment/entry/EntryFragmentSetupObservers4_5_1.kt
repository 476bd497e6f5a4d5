package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_push_dialog.PushSuggestionType

internal class EntryFragmentSetupObservers4_5_1(private val fragment: EntryFragment) : FlowCollector<PushSuggestionType>{
    override suspend fun emit(value: PushSuggestionType) {
        val type = value
        val fragment = fragment
        val api = fragment.pushSuggestionApi
        // The api decides whether the dialog for this type is actually shown.
        api.showDialogIfNeeded(fragment.parentFragmentManager, type)
    }
}
