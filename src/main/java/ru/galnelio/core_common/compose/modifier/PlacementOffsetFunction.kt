/*
 * Works out, on each offset pass, how far the element still lags behind its laid-out position. It
 * creates the animatable lazily at the current target. It launches a medium-low stiffness spring
 * whenever the target differs from the animation's target. It returns the animated value minus the
 * target, which shrinks to zero as the spring settles.
 */
package ru.galnelio.core_common.compose.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlacementOffsetFunction(
  private val scope: CoroutineScope,
  private val animatableState: MutableState<Animatable<IntOffset, AnimationVector2D>?>,
  private val targetOffsetState: MutableState<IntOffset>
) : (Density) -> IntOffset {
  override fun invoke(density: Density): IntOffset {
    // Created at the current target, so the first pass gives a zero offset.
    val animatable = animatableState.value ?: Animatable(
      initialValue = targetOffsetState.value,
      typeConverter = IntOffset.VectorConverter
    ).also { animatableState.value = it }

    if (animatable.targetValue != targetOffsetState.value) {
      scope.launch {
        animatable.animateTo(
          targetValue = targetOffsetState.value,
          animationSpec = spring(
            stiffness = Spring.StiffnessMediumLow
          )
        )
      }
    }

    return animatableState.value?.let {
      // With the animation at (0,150) and the target at (0,300), this returns (0,-150), so the
      // element is drawn 150 px above its laid-out spot.
      it.value - targetOffsetState.value
    } ?: IntOffset.Zero
  }
}
