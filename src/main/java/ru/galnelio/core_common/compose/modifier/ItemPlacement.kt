/*
 * Makes an element slide to each new position in its parent with a spring instead of jumping
 * there. The placement callback records the latest position in the parent. The offset lambda reads
 * that position, starts an animation toward it, and shifts the element by the gap that remains.
 * The two states are remembered per element, so they survive recomposition and are shared between
 * the two callbacks.
 */
package ru.galnelio.core_common.compose.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import kotlinx.coroutines.Dispatchers

fun Modifier.animatePlacement(): Modifier = composed {
  val scope = rememberCoroutineScope { Dispatchers.Main }

  // Trackers for the latest observed values to detect changes over time.
  val animatedOffset =
    remember<MutableState<Animatable<IntOffset, AnimationVector2D>?>> { mutableStateOf(null) }
  // Written after each placement and read during the offset pass.
  val targetOffset = remember { mutableStateOf(IntOffset.Zero) }

  Modifier
    .onPlaced { coordinates ->
      targetOffset.value = coordinates.positionInParent().round()
    }
    .offset(PlacementOffsetFunction(scope, animatedOffset, targetOffset))
}
