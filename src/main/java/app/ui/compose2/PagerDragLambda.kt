package app.ui.compose2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Horizontal drag handler: clears the dragging flag, lowers the progress by the dragged
 * share of the width (at most 1) and accumulates the drag offset.
 */
class PagerDragLambda(
    val pagerWidth: Float,
    val isDragging: MutableState<Boolean>,
    val dragProgress: MutableFloatState,
    val dragOffset: MutableFloatState
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        isDragging.value = false
        // Either direction lowers progress: with width 400 a drag of 100 or -100 lowers it by
        // 0.25, while the offset moves by the signed amount.
        var progressDelta = kotlin.math.abs(dragAmount) / pagerWidth
        if (progressDelta > 1f) progressDelta = 1f
        dragProgress.floatValue -= progressDelta
        dragOffset.floatValue = dragOffset.floatValue + dragAmount
    }
}
