/*
 * Flips a remembered flag on a timed loop and lets AnimatedContent slide between the two slots
 * whenever the flag changes.
 */
package ru.galnelio.core_common.compose.infiniteVerticalSlide

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/** Shows [first] and [second] in turn for as long as it is composed, each sliding up into place. */
@Composable
fun InfiniteVerticalAnimation(
    modifier: Modifier = Modifier,
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
) {
    // remember keeps the flag across recompositions; it starts again at true if the composable
    // leaves and re-enters composition.
    var showFirst by remember { mutableStateOf(true) }
    // Keyed on Unit, the loop starts once. It is cancelled, ending the delay, when the composable
    // leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            // Each slot stays 3000ms before the flip: first from 0 to 3s, second from 3 to 6s,
            // then first again.
            delay(3000)
            showFirst = !showFirst
        }
    }
    // New content enters from below, offset by its full height, while the old content leaves
    // upward by its full height.
    AnimatedContent(
        targetState = showFirst,
        modifier = modifier,
        transitionSpec = { slideInVertically { it } togetherWith slideOutVertically { -it } }
    ) { if (it) first() else second() }
}
