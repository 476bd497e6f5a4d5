/*
 * Builds the attachment list shown for this model's comment by combining the uploaded files with
 * the optional donation, and re-runs the lambda on every emission from either source. Each run
 * also has side effects: it reports failed extended links through failedLinkIds and overwrites
 * fileTypes. The result puts the donation first, then the file items, each wrapped as a
 * CommentAttachment.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.galnelio.feature_donation.mvvm.donationAmount.components.FiveDigitSpaceTransformation
import ru.galnelio.osnova.mvvm.model.entry.model.CommentAttachment
import ru.galnelio.osnova.view.listitem.DonationAttachmentListItem
import ru.galnelio.osnova.view.listitem.FileListItem
import ru.galnelio.osnova.view.widget.fileitem.FileUploader
import ru.artrobot.siliconrus.R

/**
 * Typed as List<Any>, but every element produced here is a CommentAttachment.Donation or a
 * CommentAttachment.File.
 */
internal val EntryModel.attachmentsFlow: Flow<List<Any>>
    get() = fileUploader.files
        .combine(_donation) { attachments, donation ->
            val commentFiles = attachments
                .filter { it.commentHash == commentHash }
            // Links that failed to load are reported across all uploaded files
            failedLinkIds.submit(
                attachments
                    .filter { it.type == FileUploader.Type.LINK_EXTENDED && it.state == FileUploader.State.ERROR }
                    .map { it.id }
            )
            // Only files whose commentHash matches this model's are shown, while the failure
            // report above covers every uploaded file. Failed extended links are removed from the
            // visible items.
            val items = commentFiles
                .filter { !(it.type == FileUploader.Type.LINK_EXTENDED && it.state == FileUploader.State.ERROR) }
                .map { fileData ->
                    FileListItem(fileData).apply {
                        listener = fileItemListener
                    }
                }.map {
                    CommentAttachment.File(it)
                }
            // This is replaced on each emission and holds only the types of visible files, so
            // failed links are never counted.
            fileTypes = items.map { it.item.data.type }

            val donationItem = donation?.let {
                DonationAttachmentListItem(
                    DonationAttachmentListItem.Data(
                        title = context.getString(R.string.donation_amount_currency).let { currencyStr ->
                            val rawNum = it.amount.toString()
                            // The grouped number comes before the currency string, separated by
                            // one space.
                            val spacedNum = FiveDigitSpaceTransformation.groupDigits(rawNum)
                            "$spacedNum $currencyStr"
                        },
                        uuid = it.uuid
                    )
                ).apply {
                    listener = donationListItemListener
                }
            }?.let {
                CommentAttachment.Donation(it)
            }
            // With no donation, listOfNotNull gives an empty list, so the result is just the file
            // items.
            listOfNotNull(donationItem) + items
        }
