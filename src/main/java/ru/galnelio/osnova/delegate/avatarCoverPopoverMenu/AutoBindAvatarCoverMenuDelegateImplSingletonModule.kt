/*
 * Hilt module that binds AvatarCoverMenuDelegateImpl as the singleton-component implementation of
 * AvatarCoverMenuDelegate, so injection sites can ask for the interface.
 */
package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindAvatarCoverMenuDelegateImplSingletonModule private constructor() {
  @Binds
  abstract fun bindAvatarCoverMenuDelegate(
    avatarCoverMenuDelegateImpl: AvatarCoverMenuDelegateImpl,
  ): AvatarCoverMenuDelegate
}
