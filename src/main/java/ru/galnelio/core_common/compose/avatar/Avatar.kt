/*
 * Shows an image from a FileSource cropped to a circle, filled behind with the theme's secondary
 * background and ringed with a 1dp border in the theme's border colour.
 */
package ru.galnelio.core_common.compose.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.file.FileSource

@Composable
fun Avatar(modifier: Modifier, source: FileSource) {
    // The clip comes before the background, so the fill stays inside the circle. ContentScale.Crop
    // fills the circle with no empty bands.
    AsyncImage(
        modifier = modifier
            .clip(CircleShape)
            .background(AppTheme.colorScheme.backgroundSecondary)
            .border(1.dp, AppTheme.colorScheme.border, CircleShape),
        fileSource = source,
        scale = ContentScale.Crop
    )
}
