/*
 * Hilt module in the singleton component that builds the analytics objects: the send use cases,
 * the manager and the trackers built on top of them. Every Send*AnalyticsUseCase gets the shared
 * CoroutineDispatcher and AnalyticsService. Their providers are unscoped, so each injection site
 * gets a new instance. The manager, the feed-views tracker and the screen-time tracker are
 * @Singleton, so they keep the first use cases they were given. Objects that launch work also get
 * the app-wide CoroutineScope.
 */
package ru.galnelio.osnova.di

import android.content.Context

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.ContentReadCountTracker
import ru.galnelio.feature_analytics.FeedViewsTracker
import ru.galnelio.feature_analytics.ScreenTimeSpentTracker
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics_impl.AnalyticsManagerImpl
import ru.galnelio.feature_analytics_impl.ContentReadCountTrackerImpl
import ru.galnelio.feature_analytics_impl.FeedViewsTrackerImpl
import ru.galnelio.feature_analytics_impl.ScreenTimeSpentTrackerImpl
import ru.galnelio.feature_analytics_impl.delegate.ScreenTimeSpentDelegateImpl
import ru.galnelio.feature_analytics_impl.service.AnalyticsService
import ru.galnelio.feature_analytics_impl.settings.AnalyticsSettings
import ru.galnelio.feature_analytics_impl.usecase.SendFeedHitsAnalyticsUseCase
import ru.galnelio.feature_analytics_impl.usecase.SendScreenHitAnalyticsUseCase
import ru.galnelio.feature_analytics_impl.usecase.SendScreenPingAnalyticsUseCase
import ru.galnelio.feature_analytics_impl.usecase.SendShareHitAnalyticsUseCase
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.analytics.ContentReadAnalyticsUseCase

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {

    /**
     * Singleton, so the feed-hits and share-hit use cases injected here stay the same for the
     * app's whole lifetime, even though their own providers are unscoped.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManager(
        context: Context,
        coroutineScope: CoroutineScope,
        preferenceStorage: PreferenceStorage,
        configuration: FlavorConfiguration,
        sendFeedHitsAnalyticsUseCase: SendFeedHitsAnalyticsUseCase,
        sendShareHitAnalyticsUseCase: SendShareHitAnalyticsUseCase,
    ): AnalyticsManager {
        return AnalyticsManagerImpl(
            context,
            coroutineScope,
            preferenceStorage,
            configuration,
            sendFeedHitsAnalyticsUseCase,
            sendShareHitAnalyticsUseCase
        )
    }

    /**
     * Built on the singleton AnalyticsManager above, so feed views go through the same manager
     * instance as every other caller.
     */
    @Singleton
    @Provides
    fun provideFeedViewsTracker(
        coroutineScope: CoroutineScope,
        analyticsManager: AnalyticsManager,
        analyticsSettings: AnalyticsSettings
    ): FeedViewsTracker {
        return FeedViewsTrackerImpl(coroutineScope, analyticsManager, analyticsSettings)
    }

    @Singleton
    @Provides
    fun provideScreenTimeSpentTracker(
        coroutineScope: CoroutineScope,
        sendScreenHitAnalyticsUseCase: SendScreenHitAnalyticsUseCase,
        sendScreenPingAnalyticsUseCase: SendScreenPingAnalyticsUseCase
    ): ScreenTimeSpentTracker {
        return ScreenTimeSpentTrackerImpl(
            coroutineScope,
            sendScreenHitAnalyticsUseCase,
            sendScreenPingAnalyticsUseCase
        )
    }

    /**
     * Unscoped: each injection site gets its own delegate, but every delegate wraps the same
     * singleton ScreenTimeSpentTracker.
     */
    @Provides
    fun provideScreenTimeSpentDelegate(
        screenTimeSpentTracker: ScreenTimeSpentTracker
    ): ScreenTimeSpentDelegate {
        return ScreenTimeSpentDelegateImpl(screenTimeSpentTracker)
    }

    /**
     * The only send use case here that also takes EntriesRepo in addition to the dispatcher and
     * AnalyticsService.
     */
    @Provides
    fun provideSendScreenHitAnalyticsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        analyticsService: AnalyticsService,
        entriesRepo: EntriesRepo
    ): SendScreenHitAnalyticsUseCase =
        SendScreenHitAnalyticsUseCase(coroutineDispatcher, analyticsService, entriesRepo)

    @Provides
    fun provideSendScreenPingAnalyticsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        analyticsService: AnalyticsService
    ): SendScreenPingAnalyticsUseCase =
        SendScreenPingAnalyticsUseCase(coroutineDispatcher, analyticsService)

    @Provides
    fun provideSendFeedHitsAnalyticsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        analyticsService: AnalyticsService
    ): SendFeedHitsAnalyticsUseCase =
        SendFeedHitsAnalyticsUseCase(coroutineDispatcher, analyticsService)

    @Provides
    fun provideSendShareHitAnalyticsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        analyticsService: AnalyticsService
    ): SendShareHitAnalyticsUseCase =
        SendShareHitAnalyticsUseCase(coroutineDispatcher, analyticsService)

    /**
     * Unscoped, unlike the other trackers in this module, so each injection site gets a new
     * ContentReadCountTracker with its own callback.
     */
    @Provides
    fun provideContentReadCountTracker(
        contentReadAnalyticsUseCase: ContentReadAnalyticsUseCase,
        coroutineScope: CoroutineScope
    ): ContentReadCountTracker {
        // The tracker receives only a callback. Each view count is wrapped in Params and passed to
        // the use case, which catches failures.
        return ContentReadCountTrackerImpl(
            { viewCount ->
                contentReadAnalyticsUseCase(
                    ContentReadAnalyticsUseCase.Params(
                        viewCount
                    )
                )
            },
            coroutineScope
        )
    }

}
