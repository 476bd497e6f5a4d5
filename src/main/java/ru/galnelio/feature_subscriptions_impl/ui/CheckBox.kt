/*
 * Draws a round check box whose size comes entirely from the caller's modifier, since every layer
 * fills or matches the outer box. A circular clip holds two layers: a thin border that fades out
 * as checked becomes true, and a check icon that grows from the center when checked and shrinks
 * back when unchecked. Both animations follow the same checked value, so they run together in each
 * direction.
 */
package ru.galnelio.feature_subscriptions_impl.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme

@Composable
internal fun CheckBox(
    modifier: Modifier,
    checked: Boolean
) {
    // One shape is shared by the outer clip, the border and the inner clip, so the border and the
    // animating icon follow the same circle.
    val shape = CircleShape

    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(shape)
    ) {
        // The border fades out while the check mark is shown.
        val borderAlpha by animateFloatAsState(
            targetValue = if (checked) 0f else 1f,
            label = "borderAlpha"
        )

        // Alpha is applied before the border, so the whole border fades with borderAlpha, from 1
        // when unchecked to 0 when checked.
        Box(
            modifier = Modifier
                .matchParentSize()
                .alpha(borderAlpha)
                .border(
                    width = 1.dp,
                    color = AppTheme.colorScheme.border,
                    shape = shape
                )
        )

        // The content is aligned top-start and the icon is fixed at 16dp, so the icon fills the
        // circle only when the caller sizes the box to 16dp.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .matchParentSize()
                .clip(shape = shape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The enter and exit animations grow and shrink the icon's bounds around the center,
            // and the enclosing clip keeps the partly revealed icon inside the circle.
            AnimatedVisibility(
                visible = checked,
                enter = expandIn(expandFrom = Alignment.Center),
                exit = shrinkOut(shrinkTowards = Alignment.Center)
            ) {
                Icon(
                    painter = painterResource(R.drawable.round_ic_16_check),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
