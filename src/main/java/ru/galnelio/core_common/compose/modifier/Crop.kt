package ru.galnelio.core_common.compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import kotlin.math.roundToInt

fun Modifier.crop(aspectRatio: Float) = layout { measurable, constraints ->
  val width = constraints.maxWidth
  // Height comes from the full width, e.g. maxWidth 300 with aspectRatio 1.5 gives 200.
  val height = (constraints.maxWidth / aspectRatio).roundToInt()
  val newConstraints = constraints.copy(
    minWidth = width,
    maxWidth = width,
    minHeight = height,
    maxHeight = height,
  )

  val placeable = measurable.measure(newConstraints)
  // Reports the cropped size and pins the child to the top start corner, whatever the
  // child's own height.
  layout(width, height) {
    placeable.placeRelative(0, 0)
  }
}
