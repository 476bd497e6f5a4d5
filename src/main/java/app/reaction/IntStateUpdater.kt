/*
 * Writes one dimension taken from a layout callback argument into a MutableIntState, with kind
 * choosing which dimension to read and whether the argument is LayoutCoordinates or IntSize.
 */
package app.reaction

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class IntStateUpdater(private val state: MutableIntState, private val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any) = when (kind) {
        // Stores the negated height, e.g. a 120px-tall layout stores -120.
        0 -> { state.intValue = -(arg as LayoutCoordinates).size.height }
        1 -> { state.intValue = (arg as IntSize).width }
        2 -> { state.intValue = (arg as LayoutCoordinates).size.width }
        3 -> { state.intValue = (arg as IntSize).width }
        4 -> { state.intValue = (arg as IntSize).width }
        else -> { state.intValue = (arg as IntSize).height }
    }
}
