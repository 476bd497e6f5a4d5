/*
 * Reacts to media-chooser requests for the entry screen, either starting a permission request for
 * images or opening a GIF picker sheet as a Compose overlay.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.core_common.compose.ktx.showComposeOverlay
import ru.galnelio.osnova.mvvm.model.entry.CommentMedia

class CommentMediaCollector(

    private val fragment: EntryFragment

) : FlowCollector<CommentMedia> {

    override suspend fun emit(value: CommentMedia) {
        when (value) {
            // For images, this collector only launches the fragment's permission request with its
            // permission list.
            CommentMedia.Images -> fragment.contracter.permissionsLauncher.launch(fragment.contracter.permissions.toTypedArray())
            // The overlay's own dismiss callback is handed to the sheet, so the sheet can close
            // the overlay itself.
            CommentMedia.Gifs -> fragment.showComposeOverlay { onDismiss ->
                ComposeSheet(
                    currentSettings = fragment.gifSettings,
                    onGifSelected = fragment.gifListener,
                    onDismiss = onDismiss
                )
            }
        }
    }
}
