/*
 * Turns one observed State into Compose layer, offset and draw callbacks, with [kind] picking the
 * branch. Each call reads state.value afresh, so the result follows the latest value. Kind 8
 * installs a kind-9 instance over the same state as its content drawer, and that instance paints a
 * moving gradient over the content.
 */
package app.animation.graphics

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import ru.galnelio.feature_post_menus.sourceBottomSheet.gradientColors

/**
 * Shared body for several layer, offset and draw lambdas; [kind] selects which one runs.
 */
class LayerLambda(
    val state: State<*>,
    val kind: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o: Any?): Any? {
        // Kinds 0, 1 and 6 run the same code, as do kinds 4 and 5, and any kind above 8 falls
        // through to the drawing branch. The receiver must match the branch's cast or a
        // ClassCastException is thrown.
        when (kind) {
            0 -> {
                val scope = o as GraphicsLayerScope
                scope.g((state.value as Number).toFloat())
                return Unit
            }
            1 -> {
                val scope = o as GraphicsLayerScope
                scope.g((state.value as Number).toFloat())
                return Unit
            }
            2 -> {
                // The receiver is ignored here, and state.value must already hold an IntOffset.
                return state.value as IntOffset
            }
            3 -> {
                val scope = o as GraphicsLayerScope
                scope.z((state.value as Number).toFloat())
                return Unit
            }
            4 -> {
                (o as GraphicsLayerScope).d((state.value as Number).toFloat())
                return Unit
            }
            5 -> {
                val scope = o as GraphicsLayerScope
                scope.d((state.value as Number).toFloat())
                return Unit
            }
            6 -> {
                val scope = o as GraphicsLayerScope
                scope.g((state.value as Number).toFloat())
                return Unit
            }
            7 -> {
                val scope = o as GraphicsLayerScope
                // With a value of 0.25 the first setter gets 0.75 and the other two get 1.25.
                scope.d(1.0f - (state.value as Number).toFloat())
                scope.p((state.value as Number).toFloat() + 1.0f)
                scope.A((state.value as Number).toFloat() + 1.0f)
                return Unit
            }
            8 -> {
                val scope = o as CacheDrawScope
                // The new instance shares this state, so each later draw reads its current value.
                return scope.onDrawWithContent(LayerLambda(state, 9) as ContentDrawScope.() -> Unit)
            }
            else -> {
                val scope = o as ContentDrawScope
                // Gradient spans twice the width and sweeps across the content with the progress value
                val gradientWidth = Float.fromBits((scope.b() shr 32).toInt()) * 2
                val travel = Float.fromBits((scope.b() shr 32).toInt()) + gradientWidth
                // With that float at 100, gradientWidth is 200 and travel is 300. A value of 0
                // gives startX -200 and endX 0, and a value of 1 gives 100 and 300.
                val startX = (state.value as Number).toFloat() * travel - gradientWidth
                val endX = (state.value as Number).toFloat() * travel
                // Content is drawn first so the gradient lands on top of it.
                scope.drawContent()
                val gradient = Brush.Companion.a(Brush.a, gradientColors, startX, endX, 8)
                DrawScope.E0(scope, gradient, 0L, 0L, 0.0f, null, BlendMode.j, 62)
                return Unit
            }
        }
    }
}
