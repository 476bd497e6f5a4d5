/*
 * Hilt module installed in the singleton component that binds TurnOnAnalyticEventProviderImpl to
 * TurnOnAnalyticEventProvider, so requesting the interface through injection supplies that
 * implementation.
 */
package ru.galnelio.feature_push_dialog_impl.analytic

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_push_dialog.provider.TurnOnAnalyticEventProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindTurnOnAnalyticEventProviderImplSingletonModule private constructor() {
    /**
     * Dagger generates the binding from this abstract signature; no module instance is needed.
     */
    @Binds
    abstract fun bindTurnOnAnalyticEventProvider(
        implementation: TurnOnAnalyticEventProviderImpl
    ): TurnOnAnalyticEventProvider
}
