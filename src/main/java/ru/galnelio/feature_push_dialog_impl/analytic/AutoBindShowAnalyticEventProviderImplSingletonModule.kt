/*
 * Hilt module installed in the singleton component that binds ShowAnalyticEventProviderImpl to
 * ShowAnalyticEventProvider, so injecting the interface supplies that implementation.
 */
package ru.galnelio.feature_push_dialog_impl.analytic

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_push_dialog.provider.ShowAnalyticEventProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindShowAnalyticEventProviderImplSingletonModule private constructor() {
    /**
     * Dagger generates the binding from this abstract signature; no module instance is needed.
     */
    @Binds
    abstract fun bindShowAnalyticEventProvider(
        implementation: ShowAnalyticEventProviderImpl,
    ): ShowAnalyticEventProvider
}
