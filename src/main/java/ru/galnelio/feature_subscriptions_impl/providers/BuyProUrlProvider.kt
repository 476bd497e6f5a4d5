package ru.galnelio.feature_subscriptions_impl.providers

/** The web page where Pro is bought. */
interface BuyProUrlProvider {
    fun buyUrl(): String
}
