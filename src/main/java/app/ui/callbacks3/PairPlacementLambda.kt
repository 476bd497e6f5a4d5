/*
 * Places the first placeable at its fixed offsets and the second at secondX, with a y read from
 * the shared int reference only when invoked, so writes made before placement take effect.
 */
package app.ui.callbacks3

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref

class PairPlacementLambda(
    private val first: Placeable,
    private val firstX: Int,
    private val firstY: Int,
    private val second: Placeable,
    private val secondX: Int,
    private val secondY: Ref.IntRef,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) { first.placeRelative(firstX, firstY) }
        with(placementScope) { second.placeRelative(secondX, secondY.element) }
    }
}
