/*
 * Draws a placeholder avatar: a disc in the secondary background color with a tinted icon centred
 * in it.
 */
package ru.galnelio.feature_editor_ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme

@Composable
internal fun NoTopicIcon(modifier: Modifier) {
    // RoundedCornerShape(50) means a 50 percent corner radius, so the clip gives a circle on a
    // square modifier and an ellipse otherwise. The clip alone shapes the background, which is why
    // that can use RectangleShape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(AppTheme.colorScheme.backgroundSecondary, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // The icon fills 60% of the box in each direction, which leaves a ring of background
        // around it.
        Icon(
            painter = painterResource(id = R.drawable.ic_avatar_false),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(0.6f),
            tint = AppTheme.colorScheme.iconSecondary
        )
    }
}
