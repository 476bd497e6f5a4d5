package ru.galnelio.feature_payment

import ru.galnelio.feature_payment.exception.PaymentException

/**
 * What a screen hears back after [Bill.proceed]: one call per payment.
 */
interface ProceedCallback {
    fun onPaymentSucceeded()

    fun onPaymentFailed(e: PaymentException)
}
