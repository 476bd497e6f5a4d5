/*
 * Configures or paints a radio button from two Compose states, with kind choosing the branch. Kind
 * 1 takes a DrawScope and paints a stroked ring in the selected color, plus a filled circle when
 * the size state is a positive Dp; every other kind takes a GraphicsLayerScope and passes both
 * states' numeric values to its members. Both states are read on each call, so the output follows
 * their current values.
 */
package app.reaction

import androidx.compose.material3.RadioButtonKt
import androidx.compose.material3.tokens.RadioButtonTokens
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class RadioButtonDrawer(
    private val selected: State<*>,
    private val size: State<*>,
    private val kind: Int,
) : (Any) -> Any {
    /**
     * Each branch casts arg and the state values to the types it expects, so a mismatch throws
     * ClassCastException.
     */
    override fun invoke(arg: Any): Unit = when (kind) {
        0 -> {
            (arg as GraphicsLayerScope).run {
                p((selected.value as Number).toFloat())
                A((selected.value as Number).toFloat())
                d((size.value as Number).toFloat())
            }
        }
        1 -> {
            // Draw the outer ring
            (arg as DrawScope).run {
                val strokeWidth = RadioButtonKt.c.toPx()
                val color = selected.value as Color
                // Half the stroke is subtracted so the stroke stays inside the diameter, e.g. a
                // 20px diameter and 2px stroke give radius 9px with the outer edge at 10px.
                val radius = (RadioButtonTokens.d / 2).toPx() - strokeWidth / 2

                drawCircle(
                    color,
                    radius,
                    style = Stroke(strokeWidth)
                )
                // Draw dot in the center
                if ((size.value as Dp) > 0.dp) {
                    // The dot uses the same color as the ring, and its radius is the size in
                    // pixels less half the stroke width.
                    drawCircle(
                        selected.value as Color,
                        (size.value as Dp).toPx() - strokeWidth / 2,
                        style = Fill
                    )
                }
            }
        }
        else -> (arg as GraphicsLayerScope).run {
            p((selected.value as Number).toFloat())
            A((selected.value as Number).toFloat())
            d((size.value as Number).toFloat())
        }
    }
}
