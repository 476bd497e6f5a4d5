/*
 * Switches the entry model into editing an existing comment and loads that comment from the local
 * database. If the edit window has passed and the user lacks Plus, it navigates to the Plus screen
 * instead. Otherwise it sets the edit, donation, cancel and sorting state and emits the edit on
 * editCommentFlow. It then rebuilds the file uploader's attachments under the comment hash from
 * the stored attachment JSON.
 */
package ru.galnelio.osnova.mvvm.model.entry

import java.util.UUID

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.mvvm.model.entry.model.DonationAttachmentData
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.view.widget.comments.CommentCreateView
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

class EditCommentRunner(
    private val commentId: Long,
    private val model: EntryModel
) {
    suspend fun run() {
        val gson = model.gson
        val fileUploader = model.fileUploader

        // Calling run again for the comment already being edited does nothing, so its state and
        // files are not reset.
        if (model.editingComment?.commentId == commentId) {
            return
        }

        // A comment missing from the local database aborts silently.
        val comment = model.commentsRepo.dao.getComment(commentId) ?: return

        // Dates stored in seconds are converted to milliseconds
        var date = comment.date ?: 0L
        // The check compares digit counts. A 10-digit value measured against a 13-digit clock
        // reading is treated as seconds and multiplied by 1000, while a value that is already 13
        // digits long is left unchanged.
        if (date != 0L && date.toString().length < System.currentTimeMillis().toString().length) {
            date *= 1000
        }

        // A date of 0 skips the timeout check entirely, so such comments are always editable.
        if (date != 0L && System.currentTimeMillis() - date >= model.flavorConfiguration.commentEditTimeout() && !model.auth.isPlus()) {
            val data = ScreenData.ById(R.id.plusMoreFragment, null)
            model.navigationEventBus.navigate(data)
            return
        }

        // Files owned by this comment hash are cleared first, so attachments from a previous edit
        // or draft do not mix with the ones re-added below.
        fileUploader.clearFiles(model.getCommentHash())

        val commentAttaches =
            gson.fromJson<List<Attach>>(comment.attaches, AttachmentsListType().type)

        model.editingComment = CommentCreateView.Edit(
            text = comment.text,
            commentId = commentId,
            inappTag = comment.inAppTagName
        )
        // A null or non-positive donation count clears the donation state. Any restored donation
        // is always marked as not anonymous.
        model.donationState.value =
            comment.donate?.count.intOrZero().takeIf { it > 0 }?.let { count ->
                DonationAttachmentData(
                    count = count,
                    anonymous = false
                )
            }


        model.editCancelState.value = null
        model.commentsSortingState.value = null

        // The edit is emitted before any attachment files are added.
        model.editCommentFlow.emit(model.editingComment)

        // Null or empty stored attaches add no files, since Gson then returns null.
        for (attach in commentAttaches.orEmpty()) {
            val url =
                attach.data?.uuid?.takeIf { uuid ->
                    uuid.isNotEmpty()
                }?.let { uuid ->
                    "https://media.example/${uuid}/"
                }

            // Only a null uuid gets a random one. An empty uuid stays empty as the item id, even
            // though its service URL is null.
            val attachUuid = attach.data?.uuid ?: UUID.randomUUID().toString()

            fileUploader.addFile(
                FileUploader.FileData(
                    itemId = attachUuid,
                    file = null,
                    serviceUrl = url,
                    uuid = gson.toJsonTree(attach),
                    method = null,
                    ownerId = model.getCommentHash(),
                    type = when (attach.type) {
                        "video", "movie" -> FileUploader.Type.LINK_VIDEO
                        "image" -> FileUploader.Type.LINK_IMAGE
                        "link" -> FileUploader.Type.LINK_EXTENDED
                        else -> FileUploader.Type.NONE
                    }
                )
            )
        }
    }
}
