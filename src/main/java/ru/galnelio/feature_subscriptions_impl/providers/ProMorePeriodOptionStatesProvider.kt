/*
 * Builds the list of period choices for the plan screen, one per ProMorePeriod in enum order. Each
 * choice shows a per-month price taken from ProMorePriceStringProvider.formatPrice, plus an
 * optional discount label. The discount percentages are fixed per type and are not computed from
 * those prices.
 */
package ru.galnelio.feature_subscriptions_impl.providers

import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMorePeriodOptionState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMorePeriod
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreType

internal class ProMorePeriodOptionStatesProvider @Inject constructor(
    private val priceStringProvider: ProMorePriceStringProvider
) {
    fun optionStates(
        type: ProMoreType,
        period: ProMorePeriod
    ): ImmutableList<ProMorePeriodOptionState> {
        // Borrows the price provider's Resources, so this class needs no Context of its own.
        val resources = priceStringProvider.resources

        // Exactly one state has isSelected true, the one equal to period, because period is itself
        // one of the entries.
        return ImmutableList.from(ProMorePeriod.entries.map { proMorePeriod ->
            ProMorePeriodOptionState(
                period = proMorePeriod,
                name = Text.Resource(proMorePeriod.resourceId),
                price = resources.getString(
                    R.string.pro_more_per_month_price,
                    ProMorePriceStringProvider.formatPrice(type, proMorePeriod)
                ),
                discount = when (type) {
                    // These values equal the truncated saving against the OneMonth price. For
                    // example, (39900 − 32900) / 39900 = 17.5%, shown as 17. Changing a price in
                    // formatPrice requires updating them by hand.
                    ProMoreType.For -> when (proMorePeriod) {
                        ProMorePeriod.OneYear -> 17
                        ProMorePeriod.SixMonths -> 12
                        ProMorePeriod.ThreeMonths -> 7
                        // A null discount skips the let, so OneMonth carries no discount string.
                        ProMorePeriod.OneMonth -> null
                    }

                    ProMoreType.ForBusiness -> when (proMorePeriod) {
                        ProMorePeriod.OneYear -> 18
                        ProMorePeriod.SixMonths -> 12
                        ProMorePeriod.ThreeMonths -> 7
                        ProMorePeriod.OneMonth -> null
                    }
                }?.let { discount -> resources.getString(R.string.pro_more_per_month_discount, discount) },
                isSelected = proMorePeriod == period
            )
        })
    }
}
