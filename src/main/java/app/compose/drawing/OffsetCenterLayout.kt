/*
 * Measures the single child with the incoming constraints and reports a size smaller than the
 * child by twice each offset. It then places the child shifted left and up by one offset, so the
 * child overflows the reported bounds by the same amount on opposite sides. Offsets are in dp, and
 * PlacementOffsetBlock performs the shift.
 */
package app.compose.drawing

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * Уменьшает размер макета на удвоенные [offsetX] и [offsetY] и сдвигает содержимое на их величину
 */
class OffsetCenterLayout(
    val offsetX: Float,
    val offsetY: Float
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    override fun invoke(
        updateOffset: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height
        // Example: offsetX 4 at density 2.5 gives 8 dp, which is 20 px, so a 100 px wide child
        // reports 80 px and is placed at −10 px; toInt truncates fractions.
        val offsetXPx = with(updateOffset) { (offsetX * 2).dp.toPx() }.toInt()
        val offsetYPx = with(updateOffset) { (offsetY * 2).dp.toPx() }.toInt()
        return updateOffset.layout(
            width - offsetXPx,
            height - offsetYPx,
            placementBlock = PlacementOffsetBlock(
                placeable = placeable,
                offsetX = offsetX,
                offsetY = offsetY
            )
        )
    }
}
