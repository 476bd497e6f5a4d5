package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu

import dagger.Binds
import dagger.Module

/**
 * Dagger module that supplies AvatarCoverMenuDelegateImpl wherever AvatarCoverMenuDelegate is
 * injected.
 */
@Module
abstract class AutoBindAvatarCoverMenuDelegateImplSingletonModule private constructor() {
  @Binds
  abstract fun bindAvatarCoverMenuDelegate(
    avatarCoverMenuDelegateImpl: AvatarCoverMenuDelegateImpl,
  ): AvatarCoverMenuDelegate
}
