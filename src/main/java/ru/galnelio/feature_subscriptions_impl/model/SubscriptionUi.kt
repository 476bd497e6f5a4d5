package ru.galnelio.feature_subscriptions_impl.model

/**
 * The Plus screen: the period to preselect (none hides the selector) and the texts; a null text
 * hides its view.
 */
data class SubscriptionUi(
    val canBuy: Boolean,
    val periodType: PeriodType?,
    val buttonText: String?,
    val trialPeriodSummary: String?,
    val activeDateText: String?,
) {
    val buttonSubtitle: String? get() = trialPeriodSummary
    val description: String? get() = activeDateText
    val isActive: Boolean get() = activeDateText != null

    enum class PeriodType { MONTH, YEAR }
}
