/*
 * Shows a bottom sheet that offers a post's source as a single "Telegram" button under the source
 * title, with a gradient shimmer sliding across the button without end. A tap first reports the
 * state to onSourceClick and then asks for dismissal. The sheet's header is a cancel button that
 * also dismisses. The shimmer takes its colors from gradientColors and its timing from
 * animationSpec.
 */
package ru.galnelio.feature_post_menus.sourceBottomSheet

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheet

/**
 * The first and last stops have zero alpha, so the shimmer band fades out at both edges instead of
 * ending in a hard line.
 */
val gradientColors = listOf(
    Color(0x00FFE5EB),
    Color(0xFFE8CCFE),
    Color(0xFF2AABEE),
    Color(0xFFE8CCFE),
    Color(0x00FFE5EB)
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostSourceTelegramBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    visible: Boolean,
    state: PostSourceTelegramState,
    onSourceClick: (PostSourceTelegramState) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Arguments go in by position, so their order has to match SimpleBottomSheet's parameter list;
    // the trailing empty lambda fills the last slot with nothing.
    SimpleBottomSheet(
        modifier,
        sheetState,
        visible,
        onDismissRequest,
        {
            TextButton(onClick = onDismissRequest) {
                // Uses the platform's own cancel string, so no app string resource is needed.
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    text = state.postSourceTitle,
                    style = MaterialTheme.typography.titleLarge
                )
                Box(
                    modifier = Modifier.padding(bottom = 16.dp),
                ) {
                    // The click reports the state before dismissing, so the callback runs while
                    // the sheet is still visible.
                    Button(
                        onClick = {
                            onSourceClick(state)
                            onDismissRequest()
                        },
                    ) {
                        Text(text = "Telegram")
                    }
                    // Shimmer moving horizontally over the button
                    val infiniteTransition = rememberInfiniteTransition()
                    // The offset runs from -200 to 1000 pixels every 2000 ms and then restarts.
                    // With the 300 pixel band, the gradient first spans -200..100 and ends at
                    // 1000..1300, so it enters from the left and leaves on the right.
                    val xOffset by infiniteTransition.animateFloat(
                        initialValue = -200f,
                        targetValue = 1000f,
                        animationSpec = infiniteRepeatable(animationSpec)
                    )
                    // This box is declared after the Button, so it draws on top of it.
                    // matchParentSize keeps it the same size as the button without changing the
                    // outer Box's size.
                    Box(Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.linearGradient(
                                colors = gradientColors,
                                start = Offset(xOffset, 0f),
                                end = Offset(xOffset + 300, 0f)
                            ),
                        )
                    )
                }
            }
        },
        {}
    )
}

/**
 * Declared at top level, so one spec is shared by every shimmer instead of being built on each
 * recomposition.
 */
val animationSpec: TweenSpec<Float> = tween(
    durationMillis = 2000,
    easing = FastOutSlowInEasing
)
