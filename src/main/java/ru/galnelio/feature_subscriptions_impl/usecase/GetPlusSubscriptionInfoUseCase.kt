/*
 * Turns the server's Plus subscription record into one of four display states for the UI, running
 * on the IO dispatcher through UseCase. The request and mapping run first, and then the locally
 * stored SubscriptionSettings flag decides whether to go further. Only records the server marks
 * active become a dated or undated state; every other combination throws.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import android.content.Context
import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.feature_subscriptions_impl.mapper.SubscriptionInfoMapper
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionInfoModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase
import ru.galnelio.osnova.util.helper.DateHelper
import javax.inject.Inject

class GetPlusSubscriptionInfoUseCase @Inject constructor(
    private val context: Context,
    private val api: API,
    private val subscriptionInfoMapper: SubscriptionInfoMapper,
    private val subscriptionSettings: SubscriptionSettings
) : UseCase<Unit, GetPlusSubscriptionInfoUseCase.SubscriptionState>(Dispatchers.IO) {
    override suspend fun execute(args: Unit): SubscriptionState {
        // A null result fails the call before the local setting is checked, so even a user without
        // Plus gets an exception when the request yields nothing.
        val response = api.methodsV2.getPlusSubscriptionInfo().result
            ?: throw Exception("При запросе произошла ошибка")
        val parameters = subscriptionInfoMapper.convert(response)
        val source = parameters.source
        val isRecurring = parameters.isRecurring
        // The local flag wins over the server: when it is false, NoPlus is returned even if the
        // mapped record says the subscription is active.
        if (!subscriptionSettings.isActive) {
            return SubscriptionState.NoPlus
        }
        val isActive = parameters.isActive
        if (isActive && isRecurring) {
            // Apple payments carry no date, and an unknown (NONE) source is rejected.
            return when (source) {
                SubscriptionInfoModel.Source.NONE -> throw Exception("illegal state-> source: $source isActive: $isActive isRecurring: $isRecurring")
                SubscriptionInfoModel.Source.APPSTORE -> SubscriptionState.ActiveRecurringApplePayment
                else -> {
                    val date = parameters.paidUntil
                    SubscriptionState.ActiveRecurringGoogleOrSitePayment(DateHelper(context).formatDate(date, "dd.MM.yyyy"))
                }
            }
        }

        if (isActive && !isRecurring) {
            // Non-recurring access shows dateNextTransaction rather than paidUntil.
            val date = parameters.dateNextTransaction
            return SubscriptionState.ActiveNotRecurring(DateHelper(context).formatDate(date, "dd.MM.yyyy"))
        }
        // Reached only when the mapped record is not active, so a server-inactive record paired
        // with a locally active flag is treated as an error rather than as NoPlus.
        throw Exception("illegal state-> source: $source isActive: $isActive isRecurring: $isRecurring")
    }

    /**
     * The dates in both data classes are display strings already formatted as day.month.year, not
     * raw values.
     */
    sealed interface SubscriptionState {
        object NoPlus : SubscriptionState
        object ActiveRecurringApplePayment : SubscriptionState
        data class ActiveRecurringGoogleOrSitePayment(val date: String) : SubscriptionState
        data class ActiveNotRecurring(val date: String) : SubscriptionState
    }
}
