/*
 * Immutable data for one price option drawn by PriceRow. A null discountPercentage hides the
 * badge.
 */
package ru.galnelio.feature_subscriptions_impl.ui.price

data class PriceState(
    val id: Int,
    val name: String,
    val discountPercentage: Int?,
    val price: Int
)
