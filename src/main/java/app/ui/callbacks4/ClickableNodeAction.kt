/*
 * A zero-argument callback bound to a clickable node, whose behaviour depends on kind. Kind 0
 * re-reads LocalIndication and, when the factory has changed, resets the node's indication state.
 * Any other kind invokes the node's w and returns true.
 */
package app.ui.callbacks4

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.ui.node.currentValueOf

class ClickableNodeAction(
    val node: AbstractClickableNode,
    val kind: Int,
) : () -> Any?
{
    override fun invoke(): Any?
    {
        return if (kind == 0) {
            // Re-reads LocalIndication and recreates the indication node when the factory changed
            val indication: Indication? = node.currentValueOf(LocalIndication)
            // Anything that is not an IndicationNodeFactory, null included, sends the explanatory
            // message to a.
            if (indication !is IndicationNodeFactory) {
                InlineClassHelperKt.a("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: $indication")
            }
            val previous = node.y
            // The cast is nullable, so a null local value is stored as null in y.
            val factory = indication as IndicationNodeFactory?
            node.y = factory
            // Only a switch away from an earlier, different factory resets state; the first
            // assignment (previous null) or the same factory skips it.
            if (previous != null && factory != previous) {
                val handler = node.A
                // Runs when A is set or H is false: A goes to l2 first and is cleared before u2.
                if (handler != null || !node.H) {
                    if (handler != null) {
                        node.l2(handler)
                    }
                    node.A = null
                    node.u2()
                }
            }
            Unit
        } else {
            node.w.invoke()
            true
        }
    }
}
