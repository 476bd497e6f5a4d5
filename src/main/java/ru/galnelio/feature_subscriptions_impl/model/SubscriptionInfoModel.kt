package ru.galnelio.feature_subscriptions_impl.model

/** The user's Plus subscription as the server reports it; dates are timestamps. */
data class SubscriptionInfoModel(
    val source: Source,
    val isActive: Boolean,
    val isRecurring: Boolean,
    val paidUntil: Long,
    val dateNextTransaction: Long,
    val isTrialUsed: Boolean,
) {
    /** Where it was bought. */
    enum class Source { APPSTORE, GOOGLE_PLAY, SITE, NONE }
}
