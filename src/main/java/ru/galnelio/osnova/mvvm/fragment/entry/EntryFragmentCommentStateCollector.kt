/*
 * Maps each comment-creation state onto the bottom view: it shows or hides its text view and gives
 * the comment input a hint message and an enabled flag. Only Disabled shows the text view.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.widget.comments.CommentCreateView.CommentState

internal class EntryFragmentCommentStateCollector(private val fragment: EntryFragment) : FlowCollector<CommentState> {
    override suspend fun emit(value: CommentState) {
        val state = value
        // The !! throws if a state arrives after the binding is cleared.
        val binding = fragment.binding!!
        val bottomView = binding.commentBottomView
        val viewBinding = bottomView.binding
        val textView = bottomView.textView
        when (state) {
            is CommentState.Available -> {
                textView.isGone = true
                // Available carries no message, so a string resource gives the hint, and input
                // stays enabled.
                viewBinding.commentInputView.setCommentState(bottomView.context.getString(R.string.comments_add_action_comment), true)
            }
            is CommentState.Disabled -> {
                textView.text = state.message
                textView.isVisible = true
                // Input is turned off, and the same message also appears in the text view.
                viewBinding.commentInputView.setCommentState(state.message, false)
            }
            is CommentState.OnlyPlusUsers -> {
                textView.isGone = true
                viewBinding.commentInputView.setCommentState(
                    state.message,
                    state.canEdit
                )
            }
            is CommentState.OnlySubscribers -> {
                textView.isGone = true
                viewBinding.commentInputView.setCommentState(state.message, state.canEdit)
            }
            is CommentState.OnlyWithDonation -> {
                textView.isGone = true
                // Unlike the two states above, which follow canEdit, this one always enables
                // input.
                viewBinding.commentInputView.setCommentState(state.message, true)
            }
        }
    }
}
