/*
 * Payment failure exception that requires a non-null message.
 */
package ru.galnelio.feature_subscriptions_impl.exception

class PaymentFailedException(override val message: String) : Exception()
