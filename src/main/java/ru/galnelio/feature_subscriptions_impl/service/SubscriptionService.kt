package ru.galnelio.feature_subscriptions_impl.service

interface SubscriptionService {
    /** Reloads the signed-in account, so a new subscription state shows up. */
    suspend fun updateAccountInfo()
}
