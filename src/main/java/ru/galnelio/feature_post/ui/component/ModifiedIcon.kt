/*
 * Shows a pen icon that opens or closes a dates menu on each tap and passes that menu the icon's
 * horizontal position inside the surrounding Box. The visibility flag and x offset are remembered
 * state inside the Box, so both survive recomposition.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme

@Composable
internal fun DatesMenuIcon(
    modifier: Modifier,
    datesMenuState: DatesMenuState,
) {
    Box(modifier = modifier) {
        var isMenuVisible by remember { mutableStateOf(false) }
        var xOffset by remember { mutableIntStateOf(0) }

        // onGloballyPositioned writes xOffset only after layout, so on the first frame DatesMenu
        // receives 0 until the icon is placed and a recomposition follows.
        Icon(
            modifier = Modifier
                .onGloballyPositioned { xOffset = it.positionInParent().x.toInt() }
                .noRippleClickable { isMenuVisible = !isMenuVisible },
            painter = painterResource(R.drawable.ic_pen_filled),
            contentDescription = null,
            tint = AppTheme.colorScheme.iconPrimary,
        )
        DatesMenu(
            datesMenuState = datesMenuState,
            xOffset = xOffset,
            isMenuVisible = isMenuVisible,
        ) {
            // The menu's callback flips the same flag as the icon tap, so either one can close the
            // menu.
            isMenuVisible = !isMenuVisible
        }
    }
}
