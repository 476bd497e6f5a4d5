package ru.galnelio.osnova.delegate.commentActions

import dagger.Binds
import dagger.Module

/**
 * Dagger module that supplies CommentActionsDelegateImpl for CommentActionsDelegate.
 */
@Module
abstract class AutoBindCommentActionsDelegateImplSingletonModule private constructor() {
  @Binds
  abstract fun bindCommentActionsDelegate(commentActionsDelegateImpl: CommentActionsDelegateImpl): CommentActionsDelegate
}
