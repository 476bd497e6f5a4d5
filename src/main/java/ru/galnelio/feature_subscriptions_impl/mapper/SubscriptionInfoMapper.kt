/*
 * Converts the SDK subscription DTO into the app's SubscriptionInfoModel. It translates the
 * numeric source code into the Source enum and copies every other field unchanged.
 */
package ru.galnelio.feature_subscriptions_impl.mapper

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionInfoModel
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionInfoModel.Source
import ru.galnelio.osnova.sdk.model.SubscriptionInfoDTO

class SubscriptionInfoMapper @Inject constructor() : Mapper<SubscriptionInfoDTO, SubscriptionInfoModel> {

    override fun convert(data: SubscriptionInfoDTO): SubscriptionInfoModel = SubscriptionInfoModel(
        source = when (data.source) {
            1 -> Source.APPSTORE
            2 -> Source.GOOGLE_PLAY
            3 -> Source.SITE
            else -> Source.NONE
        },
        isActive = data.isActive,
        isRecurring = data.isRecurring,
        paidUntil = data.paidUntil,
        dateNextTransaction = data.dateNextTransaction,
        isTrialUsed = data.isTrialUsed
    )
}
