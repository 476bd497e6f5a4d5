/*
 * Places the items of one flow line, from startItem up to but not including endItem, inside a
 * Compose placement scope. Each item's cross-axis position is the line's offset plus where its
 * alignment puts it within the line. Its main-axis position comes from crossPositions, indexed
 * relative to startItem. For a horizontal policy, k receives (main, cross); for a vertical one, it
 * receives (cross, main).
 */
package p

import androidx.compose.foundation.layout.FlowLineMeasurePolicy
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

class FlowLinePlacement(
    val crossOffsets: IntArray?,
    val startIndex: Int,
    val startItem: Int,
    val endItem: Int,
    val placeables: Array<Placeable?>,
    val measurePolicy: FlowLineMeasurePolicy,
    val mainAxisSize: Int,
    val layoutDirection: LayoutDirection,
    val crossAxisSize: Int,
    val crossPositions: IntArray,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Without crossOffsets the line starts at cross offset 0.
            val currentLineOffset = crossOffsets?.get(startIndex) ?: 0
            for (j in startItem until endItem) {
                // Every placeable in the range must already be measured and non-null, or the !!
                // throws.
                val currentPlaceable = placeables[j]!!
                val rowColumnParentData = (currentPlaceable.parentData
                    as? RowColumnParentData)
                // An alignment set on the child overrides the policy's default alignment.
                val alignment = rowColumnParentData?.crossAxisAlignment ?: measurePolicy.crossAxisAlignment
                // For example, a line offset of 40 plus an alignment result of 10 gives a cross
                // position of 50.
                val crossAxis =
                    currentLineOffset +
                        alignment.align(
                            mainAxisSize,
                            layoutDirection,
                            currentPlaceable,
                            crossAxisSize
                        )
                if (measurePolicy.isHorizontal) {
                    // The entry is indexed j - startItem, so crossPositions holds only this line's
                    // items and starts at 0.
                    currentPlaceable.k(
                        crossPositions[j - startItem],
                        crossAxis
                    )
                } else {
                    currentPlaceable.k(
                        crossAxis,
                        crossPositions[j - startItem]
                    )
                }
            }
        }
    }
}
