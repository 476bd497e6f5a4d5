/*
 * Holds the donation status fields that UpdateDonationStatusUseCase copies into preference
 * storage.
 */
package ru.galnelio.domain_donation.model

data class DonationStatusModel(
    val phoneNumber: String,
    val isConfirmed: Boolean,
    val balance: Int
)
