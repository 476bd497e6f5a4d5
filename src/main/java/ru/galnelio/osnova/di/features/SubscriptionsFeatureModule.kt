/*
 * Supplies app-wide bindings for subscription state and for system bar visibility. The
 * SubscriptionSettings object keeps no fields of its own and forwards each read or write to Auth
 * or PreferenceStorage when it is called. System bar requests go from SystemBarSettings into the
 * one shared SystemBarResolver flow, and any collector of that flow receives true to show the bars
 * or false to hide them.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.systembar.SystemBarResolver
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.osnova.modules.auth.Auth

@Module
@InstallIn(SingletonComponent::class)
class SubscriptionsFeatureModule {
    @Provides
    fun provideSubscriptionSettings(
        auth: Auth,
        storage: PreferenceStorage,
    ): SubscriptionSettings = object : SubscriptionSettings {
        override val isActive: Boolean
            get() = auth.isPlus()

        override fun setActive(isActive: Boolean) = storage.setActive(isActive)

        override var isAutoRenewEnabled: Boolean
            get() = auth.isLoggedIn()
            set(value) = storage.setAutoPlay(value)

        override val isRecurring: Boolean
            get() = storage.isFirstLaunch() && auth.isPlus()

        override var isPromoShown: Boolean
            get() = storage.isSoundEnabled()
            set(value) = storage.setSoundEnabled(value)

        override val isTrialUsed: Boolean
            get() = auth.isPro()

        override val paidUntil: Long
            get() = storage.getCacheTimestamp()

        override fun setPaidUntil(paidUntil: Long) = storage.setInstallTime(paidUntil)
    }

    @Provides
    @Singleton
    fun provideSystemBarResolver(): SystemBarResolver = object : SystemBarResolver {
        // With the default replay of 0 and no buffer, late collectors see no earlier values, emit
        // suspends until each current collector has taken the value, and a value emitted while
        // nobody collects is lost.
        override val systemBarFlow = MutableSharedFlow<Boolean>()
    }

    @Provides
    fun provideSystemBarSettings(
        coroutineScope: CoroutineScope,
        systemBarResolver: SystemBarResolver,
    ): SystemBarSettings = object : SystemBarSettings {
        override fun showSystemBars() {
            // Launching keeps showSystemBars non-suspending, so callers do not wait for delivery;
            // if coroutineScope is already cancelled, the emission never runs.
            coroutineScope.launch {
                systemBarResolver.systemBarFlow.emit(true)
            }
        }

        override fun hideSystemBars() {
            coroutineScope.launch {
                systemBarResolver.systemBarFlow.emit(false)
            }
        }
    }
}
