package ru.galnelio.osnova.delegate.postActions

import dagger.Binds
import dagger.Module

/**
 * Binds the interface to its implementation; the private constructor keeps the module from being
 * instantiated.
 */
@Module
abstract class AutoBindPostActionsDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindPostActionsDelegate(postActionsDelegateImpl: PostActionsDelegateImpl): PostActionsDelegate
}
