/*
 * Dagger Hilt module in the singleton component. Wherever a SubscribeActionsDelegate is injected,
 * it supplies a SubscribeActionsDelegateImpl.
 */
package ru.galnelio.osnova.delegate.subscribeActions

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindSubscribeActionsDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindSubscribeActionsDelegate(impl: SubscribeActionsDelegateImpl): SubscribeActionsDelegate
}
