/*
 * Wraps the chosen donation amount as an attachment marked available and emits it on the model's
 * donationAttachment flow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.osnova.mvvm.model.entry.model.DonationAttachmentData

internal suspend fun EntryModel.emitDonationAttachment(result: DonationAmountResult) {
    val attachment = DonationAttachmentData(
        amount = result.amount,
        isAvailable = true
    )
    donationAttachment.emit(attachment)
}
