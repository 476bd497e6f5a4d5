/*
 * Hilt module installed in the singleton component that binds SubscriptionServiceImpl as the
 * SubscriptionService implementation; the private constructor keeps the abstract module from being
 * instantiated.
 */
package ru.galnelio.osnova.modules.subscription

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_subscriptions_impl.service.SubscriptionService

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindSubscriptionServiceImplSingletonModule private constructor() {
    @Binds
    abstract fun bindSubscriptionService(
        impl: SubscriptionServiceImpl
    ): SubscriptionService
}
