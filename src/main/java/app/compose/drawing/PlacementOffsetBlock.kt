package app.compose.drawing

import androidx.compose.ui.layout.Placeable

/**
 * Размещает [placeable] со сдвигом на -[offsetX] и -[offsetY], умноженные на плотность экрана
 */
class PlacementOffsetBlock(
    private val placeable: Placeable,
    private val offsetX: Float,
    private val offsetY: Float
) : Function1<Placeable.PlacementScope, Unit> {

    /**
     * The shift is density times the raw offset, truncated toward zero. For example, density 2.5
     * and offset 3 place the child at -7.
     */
    override fun invoke(scope: Placeable.PlacementScope): Unit = with(receiver = scope) {
        placeable.placeRelative(
            x = -(density * offsetX).toInt(),
            y = -(density * offsetY).toInt()
        )
    }
}
