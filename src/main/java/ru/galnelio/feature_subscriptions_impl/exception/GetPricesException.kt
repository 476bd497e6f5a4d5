/*
 * Price-loading exception that carries only a message; its cause is always null.
 */
package ru.galnelio.feature_subscriptions_impl.exception

class GetPricesException(override val message: String?) : Exception() {
    override val cause: Throwable?
        get() = null
}
