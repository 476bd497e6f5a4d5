package ru.galnelio.osnova.delegate.commentActions

import android.view.View

class HideCommentClickHandler(val delegate: CommentActionsDelegateImpl) : (View) -> Unit {
  override fun invoke(view: View) {
    // With no pending comment there is nothing to hide, so the click is ignored.
    val commentId = delegate.pendingCommentId ?: return

    // Launches the hide request on the delegate's scope
    delegate.handleHideComment(commentId, false)
  }
}
