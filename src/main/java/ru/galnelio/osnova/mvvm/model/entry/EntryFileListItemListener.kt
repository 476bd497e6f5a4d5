/*
 * Reacts to taps on an entry's attachment items: a link tap logs an analytics event chosen by
 * attachment type and removes the file from the uploader queue, while a media tap forwards the id
 * to mediaClickFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.listitem.FileListItem
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

class EntryFileListItemListener(private val entryModel: EntryModel) : FileListItem.Listener {

    override fun onLinkClick(id: String) {
        val fileUploader = entryModel.fileUploader
        // A missing id yields a null type, so no event is sent, yet removeFiles still runs with
        // that id.
        val type = fileUploader.queueList.firstOrNull { it.id == id }?.type

        when (type) {
            FileUploader.Type.GIF,
            FileUploader.Type.GIF_IMAGE -> "newcomment_attachgif_delete_tap"
            FileUploader.Type.IMAGE,
            FileUploader.Type.VIDEO -> "newcomment_attachmedia_delete_tap"
            FileUploader.Type.LINK -> "newcomment_attachlink_delete_tap"
            else -> null
        }?.let { entryModel.analyticsManager.sendEvent(null, it) }

        if (type == FileUploader.Type.LINK_EXTENDED) {
            entryModel.isExtendedLinkEnabled = false
        }

        fileUploader.removeFiles(listOf(id))
    }

    override fun onMediaClick(id: String) {
        // emit suspends, so it runs in a coroutine tied to the model's viewModelScope.
        entryModel.viewModelScope.launch {
            entryModel.mediaClickFlow.emit(id)
        }
    }
}
