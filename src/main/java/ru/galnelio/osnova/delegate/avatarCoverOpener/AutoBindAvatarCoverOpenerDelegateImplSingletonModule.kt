/*
 * Registers a Hilt binding in the singleton component, so any request for
 * AvatarCoverOpenerDelegate is supplied with an injected AvatarCoverOpenerDelegateImpl.
 */
package ru.galnelio.osnova.delegate.avatarCoverOpener

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindAvatarCoverOpenerDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAvatarCoverOpenerDelegate(
        avatarCoverOpenerDelegateImpl: AvatarCoverOpenerDelegateImpl
    ): AvatarCoverOpenerDelegate
}
