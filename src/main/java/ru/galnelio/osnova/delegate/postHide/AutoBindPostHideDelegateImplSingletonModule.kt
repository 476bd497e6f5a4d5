package ru.galnelio.osnova.delegate.postHide

import dagger.Binds
import dagger.Module

/**
 * Binds the interface to its implementation; the module itself is never instantiated.
 */
@Module
abstract class AutoBindPostHideDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindPostHideDelegate(postHideDelegateImpl: PostHideDelegateImpl): PostHideDelegate
}
