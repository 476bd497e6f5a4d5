/*
 * Turns a media item into navigation directions for the media options dialog, or null when the
 * item has no URL.
 */
package ru.galnelio.osnova.provider

import androidx.navigation.NavDirections
import javax.inject.Inject
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialog
import ru.galnelio.osnova.view.widget.media.MediaItem

class MediaOptionsNavDirectionsProvider @Inject constructor() {
    fun mediaOptionsDirections(
        mediaItem: MediaItem
    ): NavDirections? {
        val url = mediaItem.url ?: return null
        // Thumbnail uuid and type stay null when the item has no thumbnail.
        val data = MediaOptionsDialog.Data(
            url,
            mediaItem.thumb?.uuid,
            null,
            mediaItem.thumb?.type,
            mediaItem.hasAudio,
            mediaItem.duration,
            false
        )
        return GraphsDirections.toMediaOptionsDialog(data)
    }
}
