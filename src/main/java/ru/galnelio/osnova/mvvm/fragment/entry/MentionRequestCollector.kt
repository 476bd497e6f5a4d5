/*
 * On each mention request, makes the comment text end in '@' and reports that '@' to the editor's
 * listener as a mention match. Missing '@' is appended inside a TextFieldState edit, after which
 * the input view is reset.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.compose.foundation.text.input.TextFieldState
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch
import ru.galnelio.osnova.view.widget.comments.CommentInputView

internal class MentionRequestCollector(
    private val fragment: EntryFragment
) : FlowCollector<Unit> {
  public override suspend fun emit(value: Unit) {
    fragment._binding!!.commentBottomView.binding.commentInput.let { inputView: CommentInputView ->
      inputView.binding.mentionEditText.let { editText: MentionEditTextView ->
        val state: TextFieldState = editText.textFieldState
        state.edit {
          // Example: "hi" gets " @" and becomes "hi @", so length is 4 and the match spans 3 until
          // 4. Empty text gets "@" and spans 0 until 1.
          if (state.text.lastOrNull() != '@') {
            append(if (state.text.isEmpty() || state.text.endsWith(" ")) "@" else " @")
            editText.listener?.onMentionSelected(MentionTextMatch(predefinedLink = "", startIndex = length - 1, endIndex = length))
          } else {
            // The match covers the '@' that is already the buffer's last character.
            editText.listener?.onMentionSelected(MentionTextMatch(predefinedLink = "", startIndex = length - 1, endIndex = length))
            // Text already ends with '@': leave the edit without committing it
            return@let
          }
        }
      }
      // `return@let` exits only the inner let on editText, so this runs in both branches.
      inputView.resetInput()
    }
  }
}
