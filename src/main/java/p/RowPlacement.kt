/*
 * Places every child of a row, taking x from positions at the child's index and y from its
 * cross-axis alignment. A child whose parent data carries a cross-axis alignment uses that
 * alignment, and any other child falls back to rowPolicy.b.
 */
package p

import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

class RowPlacement(
    val placeables: Array<Placeable?>,
    val rowPolicy: RowMeasurePolicy,
    val mainAxisSize: Int,
    val crossAxisSize: Int,
    val positions: IntArray,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeables.forEachIndexed { index, item ->
                val placeable = item!!
                // The alignment gets mainAxisSize minus the child's height and a fixed
                // left-to-right direction. For example, 100 minus 30 passes 70.
                val crossAxisPosition =
                    (placeable.parentData as? RowColumnParentData)?.crossAxisAlignment?.align(
                        mainAxisSize - placeable.height,
                        LayoutDirection.Ltr,
                        placeable,
                        crossAxisSize
                    ) ?: rowPolicy.b.a(placeable.b, mainAxisSize)
                // Every entry must be non-null.
                placeable.k(
                    positions[index],
                    crossAxisPosition
                )
            }
        }
    }
}
