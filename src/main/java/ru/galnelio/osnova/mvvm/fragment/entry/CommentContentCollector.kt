/*
 * Applies each emitted CommentContent to the comment bottom view. Only after that call returns
 * does it refresh the scroll-to-bottom button, so every content change re-evaluates that button.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.view.widget.comments.CommentCreateView.CommentContent

internal class CommentContentCollector(
    private val fragment: EntryFragment
) : FlowCollector<CommentContent> {
  public override suspend fun emit(value: CommentContent) {
    val content: CommentContent = value
    fragment._binding!!.commentBottomView.setCommentContent(content)
    fragment.updateScrollToBottomButton()
  }
}
