/*
 * Drag callback that consumes each pointer change and stores the drag distance in the shared float
 * ref. Both index branches take the same steps.
 */
package app.provider

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class DragOffsetUpdater(val offset: Ref.FloatRef, val index: Int) :
    (PointerInputChange, Float) -> Unit {
    override operator fun invoke(change: PointerInputChange, dragDistance: Float) {
        when(index) {
            0 -> {
                change.consume()
                offset.element = dragDistance
            }
            else -> {
                change.consume()
                offset.element = dragDistance
            }
        }
    }
}
