/*
 * A payment failure that always carries a non-null message.
 */
package ru.galnelio.feature_payment.exception

class PaymentException(override val message: String) : Exception(message)
