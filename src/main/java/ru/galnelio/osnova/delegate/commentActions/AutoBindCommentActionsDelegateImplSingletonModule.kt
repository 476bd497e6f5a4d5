/*
 * Hilt module that binds CommentActionsDelegateImpl to the CommentActionsDelegate interface within
 * the singleton component for injection.
 */
package ru.galnelio.osnova.delegate.commentActions

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindCommentActionsDelegateImplSingletonModule private constructor() {
  @Binds
  abstract fun bindCommentActionsDelegate(commentActionsDelegateImpl: CommentActionsDelegateImpl): CommentActionsDelegate
}
