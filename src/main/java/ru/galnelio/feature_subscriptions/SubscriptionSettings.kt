package ru.galnelio.feature_subscriptions

/**
 * isActive and paidUntil change only through their setters; isAutoRenewEnabled is the only
 * directly mutable property.
 */
interface SubscriptionSettings {
    /**
     * Active status of subscription
     */
    fun setActive(isActive: Boolean)
    val isActive: Boolean

    /**
     * Recurring (autorenew) status of subscription
     */
    val isRecurring: Boolean

    /**
     * Is sale promo of subscription shown to user
     */
    val isPromoShown: Boolean

    /**
     * Is trial of a subscription used
     */
    val isTrialUsed: Boolean

    /**
     * Paid until timestamp
     */
    fun setPaidUntil(paidUntil: Long)
    val paidUntil: Long

    /**
     * is Auto renew enabled at the moment
     */
    var isAutoRenewEnabled: Boolean
}
