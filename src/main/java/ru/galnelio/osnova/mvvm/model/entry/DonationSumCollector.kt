/*
 * Turns each emitted donation sum into the model's donation attachment. A non-positive sum clears
 * the attachment and resets the stored draft donation for this entry.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.comments.CommentsRepositoryImpl
import ru.galnelio.osnova.mvvm.model.entry.model.DonationAttachmentData

internal class DonationSumCollector(private val model: EntryModel) :
    FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // The value is truncated toward zero, so 0.7 becomes 0 and takes the reset branch.
        val num = value.toInt()

        model.donationAttachment.value =
            if (num > 0) DonationAttachmentData(num, editable = true)
            else {
                (model.commentsUseCaseImpl.repository as CommentsRepositoryImpl).dao
                    .resetDraftDonation(model.entryId)
                null
            }
    }
}
