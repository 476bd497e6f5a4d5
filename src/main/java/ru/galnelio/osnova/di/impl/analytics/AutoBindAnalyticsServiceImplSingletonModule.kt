/*
 * Binds AnalyticsService to AnalyticsServiceImpl in the Hilt singleton component, so injected
 * services send analytics through the API and Gson instances that Dagger supplies to its
 * constructor.
 */
package ru.galnelio.osnova.di.impl.analytics

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_analytics_impl.service.AnalyticsService

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindAnalyticsServiceImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAnalyticsService(
        analyticsServiceImpl: AnalyticsServiceImpl
    ): AnalyticsService
}
