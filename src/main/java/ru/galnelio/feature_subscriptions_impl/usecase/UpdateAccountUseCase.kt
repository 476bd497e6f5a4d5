/*
 * Runs SubscriptionService.updateAccountInfo on the IO dispatcher through UseCaseV3, with no input
 * and no result; all account-refresh logic lives in the service.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_subscriptions_impl.service.SubscriptionService
import ru.galnelio.osnova.usecase.UseCaseV3
import javax.inject.Inject

class UpdateAccountUseCase @Inject constructor(
    private val subscriptionService: SubscriptionService
) : UseCaseV3<Unit, Unit>(Dispatchers.IO) {
    override suspend fun execute(args: Unit) {
        subscriptionService.updateAccountInfo()
    }
}
