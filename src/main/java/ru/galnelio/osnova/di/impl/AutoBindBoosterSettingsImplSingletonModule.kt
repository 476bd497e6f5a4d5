package ru.galnelio.osnova.di.impl

import dagger.Binds
import dagger.Module
import ru.galnelio.feature_promo_impl.BoosterSettings

/**
 * Lets injection sites asking for BoosterSettings receive BoosterSettingsImpl.
 */
@Module
internal abstract class AutoBindBoosterSettingsImplSingletonModule private constructor() {
    @Binds
    abstract fun bindBoosterSettings(
        boosterSettingsImpl: BoosterSettingsImpl
    ): BoosterSettings
}
