/*
 * Stacks a cropped image and a 48dp play button centred on it inside a box that fills its parent.
 * A tap on the box calls onInteractionWithMedia(true) before onMediaContentClick.
 */
package ru.galnelio.feature_comment.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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

/**
 * A comment's media preview with its play mark; only loaded while [isVisible]. A tap reports the
 * interaction and the click.
 */
@Composable
internal fun MediaContentWithMask(
    state: MediaItemState,
    isVisible: Boolean,
    onInteractionWithMedia: (Boolean) -> Unit,
    onMediaContentClick: () -> Unit,
) = Box(Modifier.fillMaxSize().clickable { onInteractionWithMedia(true); onMediaContentClick() }) {
    // When the media is not visible, the image is left out, but the box still takes taps and the
    // play button is still drawn.
    if (isVisible) AsyncImage(Modifier.fillMaxSize(), state.source, scale = ContentScale.Crop)
    // Only the Default mode draws the play button, passing along its mediaType.
    when (val mode = state.mode) {
        is MediaItemState.Mode.Default -> MediaPlayButton(Modifier.size(48.dp).align(Alignment.Center), mode.mediaType)
    }
}
