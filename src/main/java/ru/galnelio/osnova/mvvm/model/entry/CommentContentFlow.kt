/*
 * Gates comment-editor content on the comment state: when commenting is not allowed it cancels the
 * entry model's edit and yields null, and otherwise it returns the content unchanged.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.mvvm.model.entry.ktx.isCommentingAllowed
import ru.galnelio.osnova.view.widget.comments.CommentCreateView

internal class CommentContentFlow(
  private val entryModel: EntryModel,
) {
  operator fun invoke(
    content: CommentCreateView.CommentContent,
    state: CommentCreateView.CommentState,
  ): CommentCreateView.CommentContent? {
    return if (!state.isCommentingAllowed()) {
      entryModel.onCancelEdit()
      null
    } else {
      content
    }
  }
}
