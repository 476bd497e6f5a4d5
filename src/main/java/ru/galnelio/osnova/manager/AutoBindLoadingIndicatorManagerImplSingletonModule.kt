/*
 * A Hilt module in the singleton component that makes LoadingIndicatorManagerImpl the
 * LoadingIndicatorManager. Being abstract with a private constructor, it is never instantiated.
 */
package ru.galnelio.osnova.manager

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.core_common.manager.loadingIndicator.LoadingIndicatorManager

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindLoadingIndicatorManagerImplSingletonModule private constructor() {
    @Binds
    abstract fun bind(loadingIndicatorManagerImpl: LoadingIndicatorManagerImpl): LoadingIndicatorManager
}
