/*
 * Registers BoosterSettingsImpl as the BoosterSettings implementation in the Hilt singleton
 * component, so every injection of the interface is built through that class's @Inject
 * constructor.
 */
package ru.galnelio.osnova.di.impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_promo_impl.BoosterSettings

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindBoosterSettingsImplSingletonModule private constructor() {
    @Binds
    abstract fun bindBoosterSettings(
        boosterSettingsImpl: BoosterSettingsImpl
    ): BoosterSettings
}
