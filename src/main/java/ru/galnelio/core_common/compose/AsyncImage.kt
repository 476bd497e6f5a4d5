/*
 * Shows an image loaded with Coil from a FileSource, with an optional painter for the loading and
 * failure states. The source becomes a Coil model, which is wrapped in an ImageRequest with a
 * crossfade and handed to Coil's AsyncImage along with the caller's modifier and content scale.
 */
package ru.galnelio.core_common.compose

import android.graphics.drawable.ColorDrawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import ru.galnelio.core_utils.file.FileSource

@Composable
fun AsyncImage(
    modifier: Modifier,
    fileSource: FileSource,
    placeholder: Placeholder? = null,
    shouldLayout: Boolean = true,
    scale: ContentScale = ContentScale.Fit
) {
    // Internal sources load by filename and External sources by URL, and the model is recomputed
    // only when fileSource changes.
    val model = remember(fileSource) {
        fileSource.let {
            when (it) {
                is FileSource.Internal -> it.filename
                is FileSource.External -> it.url
            }
        }
    }

    // One painter serves as both the placeholder and the error image. With no Placeholder both
    // stay null, and FromColor paints a solid ColorDrawable of that color.
    val painter = when (placeholder) {
        null -> null
        is Placeholder.FromDrawableResId -> rememberAsyncImagePainter(0)
        is Placeholder.FromDrawable -> rememberAsyncImagePainter(null)
        is Placeholder.FromColor -> rememberAsyncImagePainter(ColorDrawable(placeholder.color.toArgb()))
    }

    val request = ImageRequest.Builder(LocalContext.current)
        .data(model)
        .transitionFactory(CrossfadeTransition.Factory(200))
        .build()

    coil3.compose.AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        placeholder = painter,
        error = painter,
        alignment = Alignment.Center,
        contentScale = scale
    )
}
