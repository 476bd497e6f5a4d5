package ru.galnelio.osnova.manager

import dagger.Binds
import dagger.Module
import ru.galnelio.core_common.manager.loadingIndicator.LoadingIndicatorManager

@Suppress("unused")
@Module
abstract class AutoBindLoadingIndicatorManagerImplSingletonModule private constructor() {
    @Binds
    abstract fun bind(loadingIndicatorManagerImpl: LoadingIndicatorManagerImpl): LoadingIndicatorManager
}
