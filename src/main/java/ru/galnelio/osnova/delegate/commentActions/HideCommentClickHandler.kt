package ru.galnelio.osnova.delegate.commentActions

import android.view.View

class HideCommentClickHandler(val delegate: CommentActionsDelegateImpl, private val commentId: Long) : (View) -> Unit {
  override fun invoke(view: View) {
    // Launches the hide request on the delegate's scope for the comment whose author was muted
    delegate.handleHideComment(commentId, false)
  }
}
