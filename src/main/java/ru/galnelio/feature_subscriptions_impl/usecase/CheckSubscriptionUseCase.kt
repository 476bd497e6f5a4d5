package ru.galnelio.feature_subscriptions_impl.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.osnova.usecase.UseCaseV2

/** Reads from the stored subscription state what the user may still buy. */
class CheckSubscriptionUseCase @Inject constructor(
    private val settings: SubscriptionSettings,
) : UseCaseV2<CheckSubscriptionUseCase.SubscriptionType, CheckSubscriptionUseCase.Result>() {

    enum class SubscriptionType { PLUS }

    /**
     * A subscription that renews itself leaves nothing to buy; an active one that does not can be
     * extended; the trial is offered only to users without a subscription who never had one.
     */
    data class Result(val isActive: Boolean, val isRecurring: Boolean, val isTrialUsed: Boolean) {
        val isSubscribed: Boolean get() = isActive && isRecurring
        val isExtendable: Boolean get() = isActive && !isRecurring
        val isTrial: Boolean get() = !isActive && !isTrialUsed
    }

    override suspend fun execute(parameters: SubscriptionType): kotlin.Result<Result> = runCatching {
        Result(settings.isActive, settings.isRecurring, settings.isTrialUsed)
    }
}
