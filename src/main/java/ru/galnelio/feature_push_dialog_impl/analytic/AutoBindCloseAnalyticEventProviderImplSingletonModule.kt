/*
 * Hilt module installed in the singleton component that binds CloseAnalyticEventProviderImpl to
 * CloseAnalyticEventProvider, so injecting the interface supplies that implementation.
 */
package ru.galnelio.feature_push_dialog_impl.analytic

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_push_dialog.provider.CloseAnalyticEventProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindCloseAnalyticEventProviderImplSingletonModule private constructor() {
    /**
     * Dagger generates the binding from this abstract signature; no module instance is needed.
     */
    @Binds
    abstract fun bindCloseAnalyticEventProvider(
        implementation: CloseAnalyticEventProviderImpl
    ): CloseAnalyticEventProvider
}
