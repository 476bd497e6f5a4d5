/*
 * Registers a Hilt binding in the singleton component, so any request for
 * AvatarCoverEditorDelegate is supplied with an injected AvatarCoverEditorDelegateImpl.
 */
package ru.galnelio.osnova.delegate.avatarCoverEditor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindAvatarCoverEditorDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAvatarCoverEditorDelegate(
        avatarCoverEditorDelegateImpl: AvatarCoverEditorDelegateImpl
    ): AvatarCoverEditorDelegate
}
