/*
 * Supplies the price strings for the plan screen. A static table maps each type and period pair to
 * a price. formatPrice turns that price into text, and buyButtonText places it in the buy button
 * resource.
 */
package ru.galnelio.feature_subscriptions_impl.providers

import android.content.Context
import android.content.res.Resources
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.formatThousands
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMorePeriod
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreType

internal class ProMorePriceStringProvider @Inject constructor(context: Context) {
    /**
     * This is public because ProMorePeriodOptionStatesProvider reads it to format its own strings.
     */
    val resources: Resources = context.resources

    fun buyButtonText(
        type: ProMoreType,
        period: ProMorePeriod
    ): String {
        return resources.getString(R.string.pro_more_button_buy, formatPrice(type, period))
    }

    companion object {
        /**
         * Lives in the companion object so it can be called without an instance.
         * ProMorePeriodOptionStatesProvider uses it that way. The nested exhaustive when means a
         * new type or period will not compile until it is given a price. For example, For with
         * OneYear gives 32900 before formatting.
         */
        fun formatPrice(type: ProMoreType, period: ProMorePeriod): String {
            val price = when (type) {
                ProMoreType.For -> when (period) {
                    ProMorePeriod.OneYear -> 32900
                    ProMorePeriod.SixMonths -> 34900
                    ProMorePeriod.ThreeMonths -> 36900
                    ProMorePeriod.OneMonth -> 39900
                }

                ProMoreType.ForBusiness -> when (period) {
                    ProMorePeriod.OneYear -> 56900
                    ProMorePeriod.SixMonths -> 60900
                    ProMorePeriod.ThreeMonths -> 64900
                    ProMorePeriod.OneMonth -> 69900
                }
            }

            return formatThousands(price)
        }
    }
}
