/*
 * Loads Plus prices from the server and turns the 3, 6 and 12 month entries into titled PlusPrice
 * items, each with a discount against the one month price. The one month entry is required as that
 * base. Every other key, the base included, is dropped, and the result is sorted by full price,
 * highest first.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import android.content.Context
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_subscriptions_impl.exception.GetPricesException
import ru.galnelio.feature_subscriptions_impl.model.PlusPrice
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCaseV3

class GetPlusPricesUseCase @Inject constructor(
    private val context: Context,
    private val api: API
) : UseCaseV3<Unit, List<PlusPrice>>() {

    private fun createPrice(
        type: PlusPrice.Type,
        fullPrice: Int,
        divisor: Int,
        monthPrice: Int
    ): PlusPrice {
        val titleRes = when (type) {
            PlusPrice.Type.ONE_YEAR -> R.string.plus_gift_year
            PlusPrice.Type.SIX_MONTHS -> R.string.plus_gift_6_months
            PlusPrice.Type.THREE_MONTHS -> R.string.plus_gift_3_months
        }
        // The discount compares the plan's cost per month with the one month price: monthPrice 100
        // and a 12 month price of 1020 give 1020 / 12 = 85, 1 - 0.85 = 0.15, so 15.
        val percent =
            (100 * (1 - ((fullPrice.toFloat() / divisor.toFloat()) / monthPrice.toFloat()))).let {
                // Three month values are truncated and the others are rounded, so 6.67 becomes 6
                // here instead of 7.
                if (type == PlusPrice.Type.THREE_MONTHS) it.toInt() else it.roundToInt()
            }

        // A zero discount becomes null, and a negative one (a plan dearer per month than the base)
        // is stored as its absolute value.
        return PlusPrice(
            type = type,
            title = context.getString(titleRes),
            price = fullPrice,
            discountPercent = percent.takeIf { it != 0 }?.let { abs(it) }
        )
    }

    override suspend fun execute(params: Unit): List<PlusPrice> {
        // Get info about plus prices from server
        val prices = api.methodsV2.getPlusSubscriptionPrices().result?.prices
            ?: throw GetPricesException("Plus subscription prices are empty.")

        // Price for 1 month is the base for percent discount calculation
        val monthPrice = prices["1"]?.toInt()
            ?: throw GetPricesException("Impossible to count price discount.")

        // Map price objects
        return prices.mapNotNull {
            when (it.key) {
                "3" -> createPrice(PlusPrice.Type.THREE_MONTHS, it.value.toInt(), 3, monthPrice)
                "6" -> createPrice(PlusPrice.Type.SIX_MONTHS, it.value.toInt(), 6, monthPrice)
                "12" -> createPrice(PlusPrice.Type.ONE_YEAR, it.value.toInt(), 12, monthPrice)
                else -> null
            }
        }.sortedByDescending { it.price }
    }
}
