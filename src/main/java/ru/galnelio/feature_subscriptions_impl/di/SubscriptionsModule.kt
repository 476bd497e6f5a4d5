/*
 * Hilt module in the singleton component that supplies BuyProUrlProvider by constructing
 * BuyProUrlProviderImpl directly.
 */
package ru.galnelio.feature_subscriptions_impl.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import ru.galnelio.feature_subscriptions_impl.providers.BuyProUrlProvider
import ru.galnelio.feature_subscriptions_impl.providers.BuyProUrlProviderImpl

@Module
@InstallIn(SingletonComponent::class)
object SubscriptionsModule {
    /**
     * Unscoped, so each injection point receives a new instance.
     */
    @Provides
    fun provideBuyProUrlProvider(): BuyProUrlProvider = BuyProUrlProviderImpl()
}
