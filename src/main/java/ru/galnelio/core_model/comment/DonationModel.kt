package ru.galnelio.core_model.comment

/**
 * The donations on a comment: their total amount and whether the current user donated.
 */
data class DonationModel(
        val amount: Int,
        val isDonated: Boolean,
)
