/*
 * Draws a section divider as one 10 dp drawable icon, tinted with the theme's tertiary icon color
 * and centered in a full-width box.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme

@Composable
fun DividerBlock(
    modifier: Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon's own align(Center) overrides the box's TopStart content alignment, and the
        // null contentDescription makes accessibility services treat it as decoration.
        Icon(
            painter = painterResource(R.drawable.ic_divider),
            contentDescription = null,
            modifier = Modifier
                .size(10.dp)
                .align(Alignment.Center),
            tint = AppTheme.colorScheme.iconTertiary
        )
    }
}
