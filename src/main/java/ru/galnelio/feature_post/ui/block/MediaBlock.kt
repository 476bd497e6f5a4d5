/*
 * Draws a media block's previews stacked in a column. Each preview is cropped inside its protected
 * frame, which has corner 8 when addCorner is set and 0 otherwise. Items in Default mode get a
 * centered play button.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.media.MediaItemState
import ru.galnelio.core_common.compose.media.MediaPlayButton
import ru.galnelio.core_common.compose.substrate.MediaContentWithProtection
import ru.galnelio.feature_post.ui.model.MediaBlockUi

/** A gallery: each preview at its own proportions, one under another, a video with its play mark. */
@Composable
fun MediaBlock(
    modifier: Modifier,
    state: MediaBlockUi,
    linkWithBrowserShown: Boolean
) {
    // Previews are 4dp apart.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        state.medias.forEach { media ->
            MediaContentWithProtection(Modifier, media.substrate, if (state.addCorner) 8 else 0) {
                Box(Modifier.fillMaxSize()) {
                    // Crop fills the frame and cuts off any overflow instead of letterboxing.
                    AsyncImage(Modifier.fillMaxSize(), media.source, scale = ContentScale.Crop)
                    // Default mode overlays a 48dp play button that takes the item's media type.
                    when (val mode = media.mode) {
                        is MediaItemState.Mode.Default -> MediaPlayButton(Modifier.size(48.dp).align(Alignment.Center), mode.mediaType)
                    }
                }
            }
        }
    }
}
