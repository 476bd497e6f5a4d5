package ru.galnelio.osnova.delegate.postShareMenu

import dagger.Binds
import dagger.Module

/**
 * Binds PostShareMenuDelegateImpl wherever PostShareMenuDelegate is injected.
 */
@Module
abstract class AutoBindPostShareMenuDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindDelegate(postShareMenuDelegateImpl: PostShareMenuDelegateImpl): PostShareMenuDelegate
}
