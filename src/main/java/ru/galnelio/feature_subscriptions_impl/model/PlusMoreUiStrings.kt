/*
 * Holds ready-formatted monthly, yearly and discount texts for presenting a subscription offer.
 */
package ru.galnelio.feature_subscriptions_impl.model

data class PlusMoreUiStrings(
    val monthPerYear: String,
    val monthPerMonth: String,
    val yearFullPrice: String,
    val yearDiscountPrice: String,
    val discountPercentage: String
)
