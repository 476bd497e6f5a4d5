/*
 * Builds the price-bearing strings for the subscription screen from two fixed prices held in the
 * companion object. trialPeriodSummary and buttonText each choose a string resource by the
 * subscription result and the period type, and fill it with a monthly or yearly price. The yearly
 * figures are derived once at construction from the per-month constants. For example, the discount
 * is (129 − 99) × 100 / 129 ≈ 23.26, which rounds to 23.
 */
package ru.galnelio.feature_subscriptions_impl.providers

import android.content.Context
import android.content.res.Resources
import java.time.Month
import javax.inject.Inject
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionUi
import ru.galnelio.feature_subscriptions_impl.usecase.CheckSubscriptionUseCase

class PlusMoreStringProvider @Inject constructor(
    val context: Context,
) {
    val resources: Resources = context.resources

    // Discount of the yearly plan against the monthly one, in percent
    val yearDiscountPercent =
        ((MONTH_PRICE - YEAR_PRICE_PER_MONTH) * 100.0 / MONTH_PRICE).roundToInt()

    /**
     * Month.entries has 12 entries, so this is 12 × 129 = 1548, the cost of a year paid monthly.
     */
    val monthPriceForYear = Month.entries.size * MONTH_PRICE

    /**
     * 12 × 99 = 1188. This is the yearly total that the YEAR branches show instead of a per-month
     * figure.
     */
    val yearPrice = Month.entries.size * YEAR_PRICE_PER_MONTH

    /**
     * Returns null whenever the result is not a trial, so callers can omit the summary. For a
     * trial, MONTH shows 129 and YEAR shows 1188.
     */
    fun trialPeriodSummary(
        subscription: CheckSubscriptionUseCase.Result,
        type: SubscriptionUi.PeriodType,
    ): String? {
        if (subscription.isTrial) {
            return when (type) {
                SubscriptionUi.PeriodType.MONTH -> resources.getString(
                    R.string.plus_more_trial_month_period_summary,
                    MONTH_PRICE
                )
                SubscriptionUi.PeriodType.YEAR -> resources.getString(
                    R.string.plus_more_trial_year_period_summary,
                    yearPrice
                )
            }
        }

        return null
    }

    fun buttonText(
        result: CheckSubscriptionUseCase.Result,
        type: SubscriptionUi.PeriodType
    ): String? {
        // Check order matters. Subscribed wins over trial, and trial wins over extendable, so a
        // result flagged both subscribed and trial yields null.
        if (result.isSubscribed) return null
        // The trial text ignores the period type and always receives the fixed argument 1.
        if (result.isTrial) return resources.getString(
            R.string.plus_more_trial_button_text,
            1
        )
        if (result.isExtendable) return when (type) {
            SubscriptionUi.PeriodType.MONTH -> resources.getString(
                R.string.plus_more_month_period_extend_button_text,
                MONTH_PRICE
            )
            SubscriptionUi.PeriodType.YEAR -> resources.getString(
                R.string.plus_more_year_period_extend_button_text,
                yearPrice
            )
        }

        // This is the fallback when the user is neither subscribed, in trial, nor extendable. It
        // uses the buy strings with the same prices as the extend branch.
        return when (type) {
            SubscriptionUi.PeriodType.MONTH -> resources.getString(
                R.string.plus_more_month_period_buy_button_text,
                MONTH_PRICE
            )
            SubscriptionUi.PeriodType.YEAR -> resources.getString(
                R.string.plus_more_year_period_buy_button_text,
                yearPrice
            )
        }
    }

    companion object {
        private const val MONTH_PRICE = 129
        private const val YEAR_PRICE_PER_MONTH = 99
    }
}
