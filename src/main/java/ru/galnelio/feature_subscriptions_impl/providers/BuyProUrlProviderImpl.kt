/*
 * Returns one fixed address for the Pro purchase page, with no parameters.
 */
package ru.galnelio.feature_subscriptions_impl.providers

class BuyProUrlProviderImpl : BuyProUrlProvider {
    override fun buyUrl(): String = "https://media.example/pro"
}
