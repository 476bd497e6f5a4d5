/*
 * The class is abstract with a private constructor, so Dagger only reads the @Binds line and never
 * instantiates it. AnalyticsSettingsImpl must itself be injectable in the singleton component.
 */
package ru.galnelio.osnova.di.impl.analytics

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_analytics_impl.settings.AnalyticsSettings

/**
 * Lets injection sites asking for AnalyticsSettings receive AnalyticsSettingsImpl.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindAnalyticsSettingsImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAnalyticsSettings(
        analyticsSettingsImpl: AnalyticsSettingsImpl
    ): AnalyticsSettings
}
