/*
 * Receives the result of a payment: onSuccess, or onError carrying the failure.
 */
package ru.galnelio.feature_payment

import ru.galnelio.feature_payment.exception.PaymentException

interface PaymentCallback {
    fun onSuccess()

    fun onError(e: PaymentException)
}
