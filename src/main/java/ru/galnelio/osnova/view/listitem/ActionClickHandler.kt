/*
 * Handles a callback whose meaning depends on kind. Kind 0 passes the argument, cast to a View, to
 * the donation attachment remove-button handler. Every other kind reads a file list item's data,
 * chooses a link by the ordinal of its FileUploader.Type, and hands that link to the item
 * listener's onLinkHold. The constructor arguments must match the kind, because each branch casts
 * them without a check.
 */
package ru.galnelio.osnova.view.listitem

import android.view.View
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

class ActionClickHandler(
    val kind: Int,
    val type: Any,
    val item: Any,
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> DonationAttachmentListItem.ViewHolder.onRemoveButtonClick(
                type as DonationAttachmentListItem.Listener,
                item as DonationAttachmentListItem.Data,
                it as View,
            )
            else -> {
                val type = type as FileUploader.Type
                val item = item as FileListItem
                val fileData = item.fileData
                // Ordinals 1, 2 and 5 go through LeonardoOsnova. Ordinal 3 uses only the remote
                // URL or the local path. Every other ordinal does nothing.
                when (type.ordinal) {
                    // These types resolve an uploaded file through Leonardo first
                    1, 2, 5 -> {
                        // Because of isNullOrEmpty, an empty uploaded URL falls back in the same
                        // way as a null one, and remoteUrl is used before the local file path.
                        val url = if (!fileData.uploadedUrl().isNullOrEmpty()) {
                            LeonardoOsnova.toLeonardoVideoUrl(fileData.uploadedUrl())
                        } else {
                            fileData.remoteUrl ?: fileData.file?.path
                        }
                        // Nothing is reported when there is no URL and no file path, or when the
                        // listener is null.
                        url?.let { item.listener?.onLinkHold(it) }
                    }
                    3 -> {
                        val url = fileData.remoteUrl ?: fileData.file?.path
                        url?.let { item.listener?.onLinkHold(it) }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
