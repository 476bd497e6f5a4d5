package ru.galnelio.osnova.di.impl.analytics

import dagger.Binds
import dagger.Module
import ru.galnelio.feature_analytics_impl.service.AnalyticsService

/**
 * Lets injection sites asking for AnalyticsService receive AnalyticsServiceImpl.
 */
@Module
internal abstract class AutoBindAnalyticsServiceImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAnalyticsService(
        analyticsServiceImpl: AnalyticsServiceImpl
    ): AnalyticsService
}
