/*
 * Hilt module in the singleton component that binds PostActionsDelegate to
 * PostActionsDelegateImpl, so injecting the interface gives that implementation.
 */
package ru.galnelio.osnova.delegate.postActions

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindPostActionsDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindPostActionsDelegate(postActionsDelegateImpl: PostActionsDelegateImpl): PostActionsDelegate
}
