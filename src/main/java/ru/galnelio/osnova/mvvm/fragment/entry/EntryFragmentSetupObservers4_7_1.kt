package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

internal class EntryFragmentSetupObservers4_7_1(private val fragment: EntryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val b = value
        val fragment = fragment
        val binding = fragment.binding!!
        val bottomView = binding.commentBottomView
        val viewBinding = bottomView.binding
        val commentInputView = viewBinding.commentInputView
        // For a non-null Boolean, b == true equals b, so the model's value is copied straight into
        // the view's flow.
        commentInputView.inputEnabledFlow.value = b == true
    }
}
