/*
 * Each call passes the drag position and delta to the anchored drag scope, then writes the
 * position into the shared float reference so its holder can read it.
 */
package app.ui.callbacks3

import androidx.compose.material3.internal.AnchoredDragScope
import kotlin.jvm.internal.Ref

class AnchoredDragUpdater(
    private val dragScope: AnchoredDragScope,
    private val offsetRef: Ref.FloatRef,
    private val kind: Int,
) : Function2<Float, Float, Unit> {

    override fun invoke(position: Float, delta: Float) {
        if (kind == 0) {
            dragScope.a(position, delta)
            offsetRef.element = position
        } else {
            dragScope.a(position, delta)
            offsetRef.element = position
        }
    }
}
