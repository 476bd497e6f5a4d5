package p

import androidx.compose.foundation.layout.InsetsConsumingModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

// kind 0 pushes this node's insets into the visited node; any other kind copies the visited node's insets into this one and stops
class InsetsTraverser(
    val insets: InsetsConsumingModifierNode,
    val kind: Int,
) : Function1<TraversableNode, Any> {
    override fun invoke(node: TraversableNode): Any {
        when (kind) {
            0 -> {
                val insetsConsumingModifierNode = node as InsetsConsumingModifierNode
                val p = insets.p
                // Only a changed value is written, so nodes already holding it skip l2.
                if (insetsConsumingModifierNode.o != p) {
                    insetsConsumingModifierNode.o = p
                    insetsConsumingModifierNode.l2()
                }
                // The visited node's descendants are not visited from here; traversal moves on
                // past that subtree.
                return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            else -> {
                insets.o = (node as InsetsConsumingModifierNode).p
                // Returning false ends the traversal, so only the first node reached is copied
                // from.
                return false
            }
        }
    }
}
