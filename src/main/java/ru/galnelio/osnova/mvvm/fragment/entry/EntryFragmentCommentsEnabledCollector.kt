package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

internal class EntryFragmentCommentsEnabledCollector(private val fragment: EntryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The model's value is copied straight into the view's flow.
        fragment.binding!!.commentBottomView.binding.commentInputView.inputEnabledFlow.value = value
    }
}
