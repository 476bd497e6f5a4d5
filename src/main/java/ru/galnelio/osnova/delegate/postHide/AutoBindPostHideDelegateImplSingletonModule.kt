/*
 * Hilt module in the singleton component that binds PostHideDelegate to PostHideDelegateImpl
 * wherever the interface is injected.
 */
package ru.galnelio.osnova.delegate.postHide

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindPostHideDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindPostHideDelegate(postHideDelegateImpl: PostHideDelegateImpl): PostHideDelegate
}
