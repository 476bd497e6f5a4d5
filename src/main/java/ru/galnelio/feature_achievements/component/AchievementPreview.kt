/*
 * Shows an achievement image loaded from an external URL, with an optional number badge in its top
 * right corner and an optional centered title below it. The URL is wrapped in a FileSourceStable
 * that is remembered per url and passed to AsyncImage. A null badge or title leaves out that
 * element entirely, including the gap above the title.
 */
package ru.galnelio.feature_achievements.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.badgeTextStyle
import ru.galnelio.core_theme.titleTextStyle
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.file.FileSourceStable

@Composable
fun AchievementPreview(
    modifier: Modifier = Modifier,
    url: String,
    badge: Int? = null,
    title: String? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // Only null hides the badge, so a count of 0 is still shown.
            if (badge != null) {
                // The 24dp circle is declared before the image in the same Box, and zIndex(1f)
                // keeps it drawn above the image anyway. The 1dp top padding nudges the number
                // down inside the circle.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(color = AppTheme.colorScheme.backgroundSecondary, shape = CircleShape)
                        .padding(top = 1.dp)
                        .align(Alignment.TopEnd)
                        .zIndex(1f)
                ) {
                    Text(
                        text = badge.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        style = badgeTextStyle,
                        color = AppTheme.colorScheme.textPrimary
                    )
                }
            }
            // Keyed on url, so the same wrapper is reused across recompositions and a new one is
            // built only when url changes.
            val remembered = remember(url) {
                FileSourceStable(FileSource.External(url))
            }
            // aspectRatio(1f, false) takes the full width first and sets the height equal to it,
            // making a square.
            AsyncImage(
                modifier = Modifier.fillMaxWidth().aspectRatio(1f, false),
                fileSource = remembered.source
            )
        }
        // The spacer sits inside this check, so no 12dp gap is left when there is no title.
        if (title != null) {
            Spacer(modifier = Modifier.height(12.dp))
            // textAlign centers each line of a title that wraps, while align centers the text
            // block itself.
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = title,
                style = titleTextStyle,
                color = AppTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Center
            )
        }
    }

}
