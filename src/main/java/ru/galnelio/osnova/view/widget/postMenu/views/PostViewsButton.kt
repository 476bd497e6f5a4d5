/*
 * Shows a post's view count as a Compose widget. PostViewsButton picks the layout: with no online
 * viewers it shows only the clickable eye icon and count. With online viewers it passes
 * InfiniteVerticalAnimation the eye row as `first` and a row with a pulsing dot and the online
 * count as `second`. Only the eye row forwards taps to onViewsClick.
 */
package ru.galnelio.osnova.view.widget.postMenu.views

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.infiniteVerticalSlide.InfiniteVerticalAnimation
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_common.extentions.formatCount
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15

@Composable
private fun ViewsIndicator(
    viewsCount: Int,
    onlineCount: Int,
    modifier: Modifier = Modifier,
    onViewsClick: () -> Unit
) {
    // The caller's modifier goes to the animation container, not to either row, and only the first
    // slot is clickable, so taps on the online row do nothing.
    InfiniteVerticalAnimation(modifier = modifier, first = {
        EyeIconWithCount(
            viewsCount,
            modifier = Modifier.noRippleClickable { onViewsClick.invoke() }
        )
    }, second = {
        ViewsIndicatorWithCount(viewsCount = onlineCount)
    })
}

@Composable
private fun ViewsIndicatorWithCount(
    viewsCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        InfiniteIndicatorDot()

        Text(
            modifier = Modifier.padding(start = 2.dp),
            text = formatCount(viewsCount),
            style = subtitle15.copy(color = AppTheme.colorScheme.textSecondary)
        )
    }
}

@Composable
private fun InfiniteIndicatorDot(
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // Each cycle lasts 2000ms. The value holds at 0 for the 1000ms delay, then eases to 1 over
        // 1000ms and jumps back to 0 (Restart).
        val animationValue by rememberInfiniteTransition().animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, delayMillis = 1000),
                repeatMode = RepeatMode.Restart
            ),
            label = "InfiniteIndicatorAnimation"
        )

        // Static dot: an 8dp circle inside 4dp padding, so this Box is 16dp.
        Box(
            Modifier
                .align(Alignment.Center)
                .padding(4.dp)
                .size(8.dp)
                .clip(CircleShape)
                .background(AppTheme.colorScheme.iconPositive)
        )

        // Pulsing copy of the dot drawn over the static one
        Box(
            Modifier
                .graphicsLayer {
                    // At 0.5 the copy is half transparent and scaled 1.75x; at 1 it is invisible
                    // and scaled 2.5x, so the 8dp dot grows to 20dp. The scaling only affects
                    // drawing, so the layout stays 16dp.
                    alpha = (1 - animationValue)
                    scaleX = (1 + animationValue * 1.5f)
                    scaleY = (1 + animationValue * 1.5f)
                }
                .align(Alignment.Center)
                .padding(4.dp)
                .size(8.dp)
                .clip(CircleShape)
                .background(AppTheme.colorScheme.iconPositive)
        )
    }
}

@Composable
internal fun PostViewsButton(
    viewsCount: Int,
    onlineCount: Int,
    modifier: Modifier = Modifier,
    onViewsClick: () -> Unit
) {
    // A zero or negative online count falls back to the plain eye row.
    if (onlineCount > 0) {
        // Keying on both counts means any change, such as "120 3" to "121 3", drops the old
        // ViewsIndicator subtree with its remembered animation state and composes a fresh one.
        key("$viewsCount $onlineCount") {
            ViewsIndicator(viewsCount, onlineCount, modifier, onViewsClick)
        }
    } else {
        EyeIconWithCount(
            viewsCount,
            modifier = modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .noRippleClickable { onViewsClick.invoke() }
        )
    }
}

@Composable
private fun EyeIconWithCount(
    viewsCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (contentDescription is null), so accessibility services read only
        // the count text.
        Icon(
            painter = painterResource(id = R.drawable.eye_outline),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.iconSecondary
        )

        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = formatCount(viewsCount),
            style = subtitle15.copy(color = AppTheme.colorScheme.textSecondary)
        )
    }
}
