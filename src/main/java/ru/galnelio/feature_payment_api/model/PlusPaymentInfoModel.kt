/*
 * Payment details returned by PaymentService, with constructor values copied into read-only
 * properties.
 */
package ru.galnelio.feature_payment_api.model

class PlusPaymentInfoModel(
        amount: Int,
        accountId: Int,
        publicId: String,
        description: String,
        email: String,
        currency: String,
        data: String?) {
    val amount = amount
    val publicId = publicId
    val description = description
    val email = email
    val accountId = accountId
    val currency = currency
    /**
     * The only nullable value.
     */
    val data = data
}
