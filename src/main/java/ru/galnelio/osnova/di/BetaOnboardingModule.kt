/*
 * Supplies BetaApi by wrapping PreferenceStorage in BetaOnboardingApiDeps inside BetaApi.Deps and
 * passing that to BetaApiImpl.
 */
package ru.galnelio.osnova.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import ru.galnelio.feature_beta.BetaApi
import ru.galnelio.feature_beta_impl.BetaApiImpl
import ru.galnelio.feature_storage_preferences.PreferenceStorage

/**
 * Модуль подключения [BetaApi]
 */
@InstallIn(SingletonComponent::class)
@Module
object BetaOnboardingModule {

    /**
     * Unscoped, so each injection site gets a new BetaApiImpl.
     */
    @Provides
    fun provideBetaOnboardingApi(
        preferenceStorage: PreferenceStorage
    ): BetaApi {
        val deps = BetaApi.Deps(
            BetaOnboardingApiDeps(
                preferenceStorage
            )
        )

        return BetaApiImpl(deps)
    }

}
