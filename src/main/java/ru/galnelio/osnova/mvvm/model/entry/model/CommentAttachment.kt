package ru.galnelio.osnova.mvvm.model.entry.model

import ru.galnelio.osnova.view.listitem.DonationAttachmentListItem
import ru.galnelio.osnova.view.listitem.FileListItem

sealed interface CommentAttachment {
    data class File(val item: FileListItem) : CommentAttachment
    data class Donation(val item: DonationAttachmentListItem) : CommentAttachment
}
