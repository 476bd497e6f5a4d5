/*
 * Sets or reads a shared boolean while visiting Compose nodes. Kinds 0 and 1 just mark the flag
 * true. Any other kind checks each visited node and returns whether the traversal should continue.
 */
package app.notifications.callbacks

import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref

class ScrollableNodeFilter(
    val flag: Ref.BooleanRef,
    val kind: Int
) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                flag.element = true
                return Unit
            }
            1 -> {
                flag.element = true
                return Unit
            }
            else -> {
                val node = o as TraversableNode
                val notConsumed = !flag.element
                // Once the flag is true, the node is not inspected or cast, and false is returned
                // right away.
                var z = flag.element
                if (notConsumed) {
                    // Every node that reaches this cast must be a ScrollableContainerNode, or it
                    // throws ClassCastException.
                    val svcNode = node as ScrollableContainerNode
                    z = svcNode.enabled
                }
                // For example, a disabled container leaves the flag false and returns true, while
                // an enabled one sets the flag true and returns false.
                flag.element = z
                // Keep traversing only while no enabled scrollable container was found
                return !z
            }
        }
    }
}
