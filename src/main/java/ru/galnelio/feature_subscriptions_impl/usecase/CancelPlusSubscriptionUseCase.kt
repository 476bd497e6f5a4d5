/*
 * Cancels the current account's Plus subscription on the IO dispatcher, and refuses up front when
 * the stored subscription settings say that no subscription is active.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.feature_subscriptions_impl.mapper.SubscriptionInfoMapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase

class CancelPlusSubscriptionUseCase @Inject constructor(
    private val api: API,
    private val subscriptionInfoMapper: SubscriptionInfoMapper,
    private val subscriptionSettings: SubscriptionSettings
) : UseCase<Unit, Unit>(Dispatchers.IO) {
    override suspend fun execute(params: Unit) {
        // The check runs before any network call, so an inactive account gets an exception and the
        // cancel request is never sent.
        if (!subscriptionSettings.isActive)
            throw Exception("Current account don`t have Plus subscription")

        api.methodsV2.cancelPlusSubscription().let { subscriptionInfoMapper.convert(it) }
    }
}
