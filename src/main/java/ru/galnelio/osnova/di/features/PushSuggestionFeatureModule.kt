/*
 * Adapts app services to the interfaces the push dialog feature expects. Analytics events go
 * through AnalyticsManager, push settings read and update bits of the Notifications push bitmask,
 * and prompt timing is kept in PreferenceStorage. Each provider is unscoped and returns an
 * anonymous object with no fields, which forwards every call to the injected dependency.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_push_dialog.provider.PushNotificationsSettingsProvider
import ru.galnelio.feature_push_dialog.provider.PushStorageProvider
import ru.galnelio.feature_push_dialog_impl.analytic.AnalyticEventProvider
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.notifications.Notifications

@Module
@InstallIn(SingletonComponent::class)
class PushSuggestionFeatureModule {

    @Provides
    fun provideAnalyticEventProvider(analyticsManager: AnalyticsManager): AnalyticEventProvider {
        // Each event name is passed as the second argument to logEvent, with null as the first.
        return object : AnalyticEventProvider {
            override fun sendEvent(event: String) {
                analyticsManager.logEvent(null, event)
            }
        }
    }

    @Provides
    fun providePushNotificationSettingsProvider(
        notifications: Notifications
    ): PushNotificationsSettingsProvider {
        // isEnabled and enable test and set the same bit, 1 shl 4, while shouldShowPrompt tests 1
        // shl 3. Every call goes straight to Notifications, so each result reflects the bitmask at
        // the moment of the call.
        return object : PushNotificationsSettingsProvider {
            override fun isEnabled() = notifications.hasPushFlag(1 shl 4)
            override fun enable() = notifications.updatePushBitmask(1 shl 4, true)
            override fun disable() = notifications.updatePushBitmask(1 shl 3, true)
            override fun shouldShowPrompt() = notifications.hasPushFlag(1 shl 3)
        }
    }

    @Provides
    fun providePushStorageProvider(
        storage: PreferenceStorage
    ): PushStorageProvider {
        // Nothing is cached in this object. Each read and write goes directly to
        // PreferenceStorage.
        return object : PushStorageProvider {
            override fun setLastPromptTime(time: Long) = storage.setSubscriptionExpiry(time)
            override fun getLastPromptTime() = storage.getLastSeenTime()
        }
    }
}
