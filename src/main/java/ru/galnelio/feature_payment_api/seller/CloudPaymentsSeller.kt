/*
 * Seller settings for CloudPayments, holding only the seller's public id.
 */
package ru.galnelio.feature_payment_api.seller

data class CloudPaymentsSeller(
    val publicId: String,
)
