/*
 * Provides the one Booster for the app: a BoosterImpl built from BoosterService, a CoroutineScope,
 * PreferenceStorage and BoosterSettings, all resolved from the graph.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_promo_impl.BoosterImpl
import ru.galnelio.feature_promo_impl.BoosterService
import ru.galnelio.feature_promo_impl.BoosterSettings
import ru.galnelio.feature_storage_preferences.PreferenceStorage

@Module
@InstallIn(SingletonComponent::class)
object PromoFeatureModule {

    /**
     * Singleton scope makes every injector receive the same BoosterImpl instance.
     */
    @Singleton
    @Provides
    fun provideBooster(boosterService: BoosterService, scope: CoroutineScope, storage: PreferenceStorage, boosterSettings: BoosterSettings): Booster {
        return BoosterImpl(boosterService, scope, storage, boosterSettings)
    }
}
