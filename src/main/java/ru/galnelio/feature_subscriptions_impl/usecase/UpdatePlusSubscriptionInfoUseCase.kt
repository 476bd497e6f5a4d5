/*
 * Refreshes the locally stored Plus settings from the server. It fetches and maps the same record
 * that GetPlusSubscriptionInfoUseCase reads, then writes the paid-until date and renewal flags
 * into SubscriptionSettings.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.feature_subscriptions_impl.mapper.SubscriptionInfoMapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase
import javax.inject.Inject

class UpdatePlusSubscriptionInfoUseCase @Inject constructor(
    private val api: API,
    private val subscriptionInfoMapper: SubscriptionInfoMapper,
    private val subscriptionSettings: SubscriptionSettings
) : UseCase<Unit, Unit>(Dispatchers.IO) {
    override suspend fun execute(args: Unit) {
        // A null result throws before any setting is written, so the stored settings stay
        // unchanged when the request fails.
        val response = api.methodsV2.getPlusSubscriptionInfo().result
            ?: throw Exception("При запросе произошла ошибка")
        val parameters = subscriptionInfoMapper.convert(response)

        val paidUntil = parameters.paidUntil
        subscriptionSettings.setPaidUntil(paidUntil)
        // The stored active flag comes from isRecurring, not isActive, so a paid but non-recurring
        // subscription is saved as inactive and GetPlusSubscriptionInfoUseCase then returns NoPlus
        // for it.
        subscriptionSettings.setActive(parameters.isRecurring)
        subscriptionSettings.isAutoRenewEnabled = parameters.isRecurring
    }
}
