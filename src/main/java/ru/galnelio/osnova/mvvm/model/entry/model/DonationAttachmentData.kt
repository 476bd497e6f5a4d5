package ru.galnelio.osnova.mvvm.model.entry.model

/**
 * A donation attached to the comment being written; [isAvailable] is false while it can't be sent.
 */
data class DonationAttachmentData(val amount: Int, val isAvailable: Boolean = true)
