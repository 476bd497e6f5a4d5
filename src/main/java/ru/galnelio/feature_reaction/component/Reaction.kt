/*
 * Draws a reaction chip with a small remote image and a count on a rounded background that shows
 * whether the reaction is active. A tap calls onClicked, and a long press plays haptic feedback
 * and then calls onLongClick. Colours come from ReactionStyle, which by default uses theme accent
 * colours for the active state and primary or secondary ones for the inactive state.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.Placeholder
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.file.FileSource

@Composable
internal fun reaction(
    modifier: Modifier,

    state: State,

    external: FileSource.External,

    style: ReactionStyle = ReactionStyle(
        activeBackgroundColor = AppTheme.colorScheme.backgroundAccent,
        inactiveBackgroundColor = AppTheme.colorScheme.backgroundSecondary,
        activeTextColor = AppTheme.colorScheme.textAccent,
        inactiveTextColor = AppTheme.colorScheme.textPrimary
    ),

    count: Int,

    onClicked: () -> Unit,
    onLongClick: () -> Unit = {}
) {

    // When state changes, recomposition retargets this animation, so the background fades to the
    // new colour over 200 ms.
    val backgroundColor by animateColorAsState(
        targetValue = when (state) {
            State.Active -> style.activeBackgroundColor
            State.Inactive -> style.inactiveBackgroundColor
        },
        animationSpec = tween(200)
    )

    // Text colour is not animated, so it takes the new state's colour at once while the background
    // is still fading.
    val textColor = when (state) {
        State.Active -> style.activeTextColor
        State.Inactive -> style.inactiveTextColor
    }

    val haptic = LocalHapticFeedback.current

    // Clipping comes before combinedClickable so the press ripple follows the 32 dp corners, and
    // padding comes last so the whole padded chip responds to touch.
    Row(
        modifier
            .background(backgroundColor, RoundedCornerShape(32.dp))
            .clip(RoundedCornerShape(32.dp))
            .combinedClickable(
                onLongClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onLongClick.invoke()
                },
                onClick = onClicked
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image slot is 20 dp with 4 dp corners and has a placeholder in the theme's placeholder
        // colour.
        AsyncImage(
            modifier = Modifier
                .size(20.dp)
                .clip(RoundedCornerShape(4.dp)),
            fileSource = external,
            placeholder = Placeholder.FromColor(AppTheme.colorScheme.placeholder)
        )
        // count is printed as a raw integer with no formatting, so 1500 shows as "1500" and a
        // negative value keeps its minus sign.
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = count.toString(),
            style = subtitle15.copy(color = textColor)
        )
    }
}
