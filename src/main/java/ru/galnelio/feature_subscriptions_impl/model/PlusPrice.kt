package ru.galnelio.feature_subscriptions_impl.model

/** A Plus period on sale: its full price and the discount against paying month by month, if any. */
data class PlusPrice(
    val type: Type,
    val title: String,
    val price: Int,
    val discountPercent: Int?,
) {
    enum class Type { ONE_YEAR, SIX_MONTHS, THREE_MONTHS }
}
