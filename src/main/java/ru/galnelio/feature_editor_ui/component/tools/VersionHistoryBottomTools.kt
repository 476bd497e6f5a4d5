/*
 * Renders a 52 dp bottom bar that steps through versions with left and right arrows and shows the
 * selected version in an animated middle slot, with an optional popup list above it. The
 * isPopupVisible flag is remembered once in the Column and passed to the middle content and the
 * popup content, and the popup's dismiss clears it. popupAnimationValues turns that flag into
 * alpha, scale and a visibility value, and the popup stays composed until its hide transition
 * settles. The popup's vertical offset comes from firstItemHeight, which the popup content writes
 * back after it measures.
 */
package ru.galnelio.feature_editor_ui.component.tools

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState

/**
 * Нижняя панель истории версий: переключение версий и всплывающий список версий
 */
@Composable
fun VersionHistoryBottomTools(
    modifier: Modifier = Modifier,
    state: VersionHistoryState,
    callbacks: VersionHistoryCallbacks
) = with(state) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(AppTheme.getColorScheme().panelBackground)
    ) {
        // Held inside the Column so it survives recomposition; the popup content also gets it as
        // selection.
        val isPopupVisible = remember { mutableStateOf(false) }

        Divider(
            color = AppTheme.getColorScheme().divider,
            thickness = 0.5.dp
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Disabled while a version is loading, and when isLeftButtonEnabled is false.
            IconButton(
                modifier = Modifier.fillMaxHeight(),
                onClick = callbacks.onArrowLeftClicked,
                content = { ArrowLeftIcon() },
                enabled = isLeftButtonEnabled &&
                        selectedVersionState !is VersionHistoryState.SelectedVersionState.Loading
            )

            // Re-runs the alphaSpec-based transition each time selectedVersionState changes; the
            // content lambda reads the whole state, not the target passed to it.
            AnimatedContent(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                targetState = selectedVersionState,
                transitionSpec = { alphaSpec.asTransitionSpec() },
                content = { VersionState(state = state, isPopupVisible = isPopupVisible) }
            )

            // Uses the same rule as the left button, with isRightButtonEnabled.
            IconButton(
                modifier = Modifier.fillMaxHeight(),
                onClick = callbacks.onArrowRightClicked,
                content = { ArrowRightIcon() },
                enabled = isRightButtonEnabled &&
                        selectedVersionState !is VersionHistoryState.SelectedVersionState.Loading
            )
        }

        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp.toFloat()
        val screenWidth = configuration.screenWidthDp.toFloat()

        // This is two thirds of the screen height: an 800 dp screen gives about 533.3 dp, passed
        // as minHeight. The width is half the screen: 400 dp gives 200 dp.
        val maxHeightDp = screenHeight * 0.6666667f
        val maxContentWidthDp = screenWidth / 2

        // Stays 0 until the popup content reports a height, so the first offset is only the
        // padding.
        val firstItemHeight = remember { mutableIntStateOf(0) }
        val offsetPadding = with(LocalDensity.current) { 4.dp.toPx().toInt() }
        // A negative y moves the popup upward. For example, a first item of 120 px at density 2.5
        // gives 10 px padding and an offset of -130.
        val heightOffset = -(firstItemHeight.intValue + offsetPadding)

        // Any item count other than one, zero included, gets the 8 dp bottom padding.
        val bottomPadding = if (versions.items.size != 1) 8f else 0f

        val popupAnimationState = popupAnimationValues(isPopupVisible.value)

        // Popup with versions
        if (popupAnimationState.isVisible) {
            // The bias puts the popup three quarters of the way across its anchor and at the
            // anchor's top edge; the offset then lifts it.
            Popup(
                alignment = BiasAlignment(0.5f, -1f),
                offset = IntOffset(0, heightOffset),
                onDismissRequest = { isPopupVisible.value = false }
            ) {
                VersionHistoryPopupContent(
                    animationState = popupAnimationState,
                    width = maxContentWidthDp,
                    minHeight = maxHeightDp,
                    bottomPadding = bottomPadding,
                    state = state,
                    callbacks = callbacks,
                    measuredHeight = firstItemHeight,
                    selection = isPopupVisible
                )
            }
        }
    }
}

/**
 * Значения анимации появления и скрытия всплывающего окна
 */
@Composable
private inline fun popupAnimationValues(isVisible: Boolean): PopupAnimationState {
    // Starts at false so the first composition does not animate. The target is reassigned on every
    // recomposition.
    val transitionState = remember { MutableTransitionState(false) }
    transitionState.targetState = isVisible
    val transition = updateTransition(transitionState, label = "transition")

    // Showing fades in over 120 ms; hiding drops alpha to zero in 1 ms.
    val alpha by transition.animateFloat(
        transitionSpec = {
            if (targetState) tween(durationMillis = 120) else tween(durationMillis = 1)
        }
    ) { visible -> if (visible) 1f else 0f }

    val scale by transition.animateFloat(
        transitionSpec = {
            if (targetState) {
                tween(durationMillis = 120, easing = LinearOutSlowInEasing)
            } else {
                // The scale returns to 0.8 only after 74 ms, so the jump happens while alpha is
                // already zero.
                tween(durationMillis = 1, delayMillis = 74)
            }
        }
    ) { visible -> if (visible) 1f else 0.8f }

    // The third value stays true while either the current or the target state is visible. Hiding
    // therefore keeps the popup composed until the delayed scale step ends, about 75 ms later.
    return PopupAnimationState(
        alpha,
        scale,
        transition.currentState || transition.targetState
    )
}

/**
 * This 400 ms tween is the spec the AnimatedContent transition is built from.
 */
private val alphaSpec = tween<Float>(
    durationMillis = 400,
    easing = FastOutSlowInEasing
)

private val offsetSpec = tween<IntOffset>(
    durationMillis = 400,
    easing = FastOutSlowInEasing
)
