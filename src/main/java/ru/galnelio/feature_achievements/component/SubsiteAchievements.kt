/*
 * Draws a horizontally scrolling row of achievement previews followed by a text tile for the full
 * list. The first function lays out the row and calls the second for the closing tile; the second
 * has the same name and is told apart only by its parameters. Taps go up through two callbacks: a
 * preview passes its achievement's localId, and the tile passes nothing.
 */
package ru.galnelio.feature_achievements.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.media.Leonardo

/**
 * The blog header's row of its achievements: a tap on one opens it, the last tile all [count] of
 * them.
 */
@Composable
fun SubsiteAchievements(
    modifier: Modifier = Modifier,
    items: ImmutableList<Achievement>,
    count: Int,
    onItem: (Long) -> Unit,
    onAction: () -> Unit
) {
    // The padding comes after horizontalScroll, so it pads the scrolled content and moves with the
    // first and last tiles instead of staying fixed at the edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(PaddingValues(horizontal = 16.dp, vertical = 8.dp)),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each preview is 72dp wide, and its image URL is built from the achievement's
        // previewUuid.
        items.forEach { achievement ->
            AchievementPreview(
                modifier = Modifier
                    .width(72.dp)
                    .noRippleClickable { onItem(achievement.localId) },
                url = Leonardo.buildRawUrl(achievement.previewUuid),
                title = achievement.title
            )
        }
        // This call resolves to the overload below. The label is the resource string followed by
        // the count in parentheses, so a count of 12 ends the text with " (12)".
        SubsiteAchievements(
            modifier = Modifier.align(Alignment.CenterVertically),
            onClick = onAction,
            text = "${stringResource(R.string.achievements_list_button_all_achievements)} ($count)"
        )
    }
}

/** The row's tile that leads to all the achievements. */
@Composable
fun SubsiteAchievements(modifier: Modifier = Modifier, onClick: () -> Unit, text: String) {
    Box(modifier = modifier.noRippleClickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(text = text, style = subtitle15, color = AppTheme.colorScheme.textPrimary, textAlign = TextAlign.Center)
    }
}
