package ru.galnelio.osnova.delegate.subscribeActions

import dagger.Binds
import dagger.Module

/**
 * Makes Dagger supply SubscribeActionsDelegateImpl wherever SubscribeActionsDelegate is injected.
 */
@Module
abstract class AutoBindSubscribeActionsDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindSubscribeActionsDelegate(impl: SubscribeActionsDelegateImpl): SubscribeActionsDelegate
}
