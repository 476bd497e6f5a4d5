/*
 * Draws the reaction picker: a popup holding a wrapping grid of reaction tiles. Each tile is an
 * image with an optional donation badge and a highlight when selected. ReactionsPopup drives one
 * transition from isVisible and keeps the popup composed until the exit animation ends. The
 * content reports its measured height back so the popup's vertical offset can follow it. A tile
 * click reports the reaction id and then asks the popup to close.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.Placeholder
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.feature_reaction.state.ReactionUi

@Composable
internal fun ReactionMenuItem(
    modifier: Modifier,
    external: FileSource.External,
    isSelected: Boolean,
    isDonation: Boolean,
    onClicked: () -> Unit,
) {
    // Only the selected tile gets a filled primary background, and the 2dp image padding lets it
    // show as a frame.
    val background = if (isSelected) {
        AppTheme.colorScheme.primary
    } else {
        Color.Transparent
    }

    Box(
        modifier = modifier
            .size(34.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .clickable(onClick = onClicked)
    ) {
        AsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp)
                .clip(RoundedCornerShape(6.dp)),
            fileSource = external,
            placeholder = Placeholder.FromColor(AppTheme.colorScheme.surface),
        )

        // Donation tiles get a 12dp diamond badge over the bottom end corner of the image.
        if (isDonation) {
            Image(
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.BottomEnd),
                painter = painterResource(R.drawable.ic_diamond),
                contentDescription = null
            )
        }
    }
}

@Composable
internal fun ReactionsPopup(
    isVisible: Boolean,
    list: ImmutableList<ReactionUi>,
    alignment: Alignment = Alignment.TopEnd,
    onClicked: (Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Starts hidden, so the first show animates in rather than appearing at full size.
    val transitionState = remember { MutableTransitionState(false) }
    // Set on every recomposition, and the transition then runs toward the new value.
    transitionState.targetState = isVisible

    val transition = updateTransition(transitionState, label = "transition")

    val scale by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                // Entering grows from 0.8 to full size in 120ms. Leaving holds the scale for 74ms
                // and then snaps in 1ms, so the grid does not shrink while it fades.
                tween(durationMillis = 120, easing = LinearOutSlowInEasing)
            } else {
                tween(durationMillis = 1, delayMillis = 74)
            }
        },
        targetValueByState = { if (it) 1f else 0.8f }
    )

    val alpha by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                // Fades in within 30ms and out over 74ms, matching the delay before the exit scale
                // snap.
                tween(durationMillis = 30)
            } else {
                tween(durationMillis = 74)
            }
        },
        targetValueByState = { if (it) 1f else 0f }
    )

    // The popup stays while either the current or the target state is true, so the exit fade can
    // finish. Once both are false it leaves composition and lastOffset starts again from 0.
    if (transitionState.currentState || transitionState.targetState) {
        // Holds the negative content height and is 0 until the first measurement. For example,
        // content 200px tall gives -200, lifting the popup by its own height.
        var lastOffset: Int by remember { mutableIntStateOf(0) }
        Popup(
            alignment = alignment,
            offset = IntOffset(0, lastOffset),
            onDismissRequest = onDismissRequest,
            properties = PopupProperties(focusable = false)
        ) {
            ReactionsPopupContent(
                scale = scale,
                alpha = alpha,
                list = list,
                onClicked = onClicked,
                onDismissRequest = onDismissRequest,
                onOffsetChanged = { lastOffset = it }
            )
        }
    }
}

/**
 * The menu of all reactions, sorted by their order, scaled and faded by the popup's animation. It
 * reports minus its height so that the popup can stand above its anchor.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReactionsPopupContent(
    scale: Float,
    alpha: Float,
    list: ImmutableList<ReactionUi>,
    onClicked: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    onOffsetChanged: (Int) -> Unit,
) {
    // Scale and alpha live in a graphics layer, so onSizeChanged sees the unscaled layout height.
    Surface(
        modifier = Modifier
            .graphicsLayer { scaleX = scale; scaleY = scale; this.alpha = alpha }
            .onSizeChanged { onOffsetChanged(-it.height) }
            .widthIn(max = 300.dp),
        shape = RoundedCornerShape(12.dp),
        color = AppTheme.colorScheme.background,
        shadowElevation = 8.dp
    ) {
        FlowRow(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Sorted by order here, so the menu does not follow the incoming list's order.
            list.sortedBy { it.order }.forEach { reaction ->
                ReactionMenuItem(Modifier, reaction.source, reaction.isSelected, reaction.isDonation) {
                    // The id is reported before dismissal is requested.
                    onClicked(reaction.reactionId)
                    onDismissRequest()
                }
            }
        }
    }
}
