/*
 * Customer account id and email that PaymentImpl puts into the payment data.
 */
package ru.galnelio.feature_payment_api.customer

data class CloudPaymentsCustomer(
    val accountId: Int,
    val email: String
)
