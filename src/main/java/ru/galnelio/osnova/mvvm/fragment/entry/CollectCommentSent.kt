/*
 * Reacts to the model's comment-sent flow by resetting the comment input and possibly offering the
 * push-notification suggestion dialog.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.PushSuggestionApiImpl

internal suspend fun EntryFragment.collectCommentSent() = model.commentSent.collect {
    // Only a true emission triggers the reset; false is ignored.
    if (it) {
        binding!!.commentBottomView.binding.root.inputBinding.run {
            commentEditText.setText("")
            commentEditText.clearFocus()
        }
        (pushSuggestionApi as PushSuggestionApiImpl).showDialogIfNeeded(
            parentFragmentManager,
            PushSuggestionType.COMMENT
        )
    }
}
