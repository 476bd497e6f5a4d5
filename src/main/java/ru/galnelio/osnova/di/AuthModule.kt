/*
 * Sets up the singleton Auth implementation and the callback it calls on logout and on a subsite
 * change. provideAuth builds AuthImpl, sets its callback and stores the instance in the static
 * Auth.instance before returning it. The callback gets WebSocketIO, Notifications and Auth as
 * dagger Lazy, so they are only created when a callback first runs. Auth itself depends on this
 * callback, so injecting Auth directly here would create a cycle.
 */
package ru.galnelio.osnova.di

import com.google.gson.Gson

import dagger.Lazy
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthImpl
import ru.galnelio.osnova.modules.messenger.Messenger
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.auth.LogoutUseCase
import ru.galnelio.osnova.usecase.notification.RemoveNotificationsUseCase
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    /**
     * @see Auth.AuthCallback
     */
    @Provides
    fun provideAuthCallback(
        coroutineScope: CoroutineScope,
        configuration: FlavorConfiguration,
        webSocketIO: Lazy<WebSocketIO>,
        messenger: Messenger,
        notifications: Lazy<Notifications>,
        storage: PreferenceStorage,
        auth: Lazy<Auth>,
        logoutUseCase: LogoutUseCase,
    ): Auth.AuthCallback {
        // The provider is unscoped, so each injection creates a new callback object.
        return object : Auth.AuthCallback {
            override fun onLogOut(refreshToken: String) {
                // Passes null for both hashes, the same result onSubsiteChanged gets from its safe
                // calls when the subsite is null.
                webSocketIO.get().refreshSubscriptions(null, null)
                messenger.clearAll()
                // Unsubscribes the user's push topic only when a push token is stored.
                notifications.get().unSubscribeTopicUser()
                // Puts dark mode, theme index and timezone in storage back to fixed default
                // values.
                storage.isDarkModeEnabled = false
                storage.setThemeIndex(0)
                storage.setTimezone("")

                // The logout use case runs in the app scope after local state has been cleared,
                // and onLogOut returns without waiting for it to finish.
                coroutineScope.launch { logoutUseCase.executeCatching(LogoutUseCase.Params(refreshToken)) }
            }

            override fun onSubsiteChanged(subsite: DBSubsite?) {
                webSocketIO.get().refreshSubscriptions(
                    subsite?.userHash,
                    subsite?.getMessengerHashIfEnabled()
                )

                // WebSocket subscriptions are refreshed on every subsite change; notifications and
                // the messenger counter are refreshed only when logged in.
                if (auth.get().isLoggedIn()) {
                    notifications.get().refresh()
                    messenger.updateCounter()
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideAuth(
        coroutineScope: CoroutineScope,
        gson: Gson,
        api: API,
        preferenceStorage: PreferenceStorage,
        subsiteV2Mapper: SubsiteV2Mapper,
        authCallback: Auth.AuthCallback,
        deviceTokenManager: DeviceTokenManager,
        removeNotificationsUseCase: RemoveNotificationsUseCase,
    ): Auth {
        return AuthImpl(
            gson,
            api,
            preferenceStorage,
            subsiteV2Mapper,
            deviceTokenManager,
            coroutineScope,
            removeNotificationsUseCase
        ).apply {
            // The callback is set before the instance is published, so any code that reads
            // Auth.instance finds it already connected.
            callback = authCallback
            Auth.instance = this
        }
    }
}
