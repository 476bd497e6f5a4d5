/*
 * One class acts as both nested composable lambdas. Kind 0 runs in a BoxScope and builds a padded
 * FlowRow with at most two items per row, spaced 8.dp apart. That row's content is a new kind 1
 * instance wrapping the same content, which receives the FlowRowScope.
 */
package app.compose.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.b
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Dialog button row: kind 0 lays out a flow row, kind 1 renders the content inside it.
class DialogContentLambda(
    val content: ComposableLambdaImpl,
    val kind: Int
) : Function3<Any, Any, Any, Unit> {
    override operator fun invoke(p1: Any, p2: Any, p3: Any) {
        when (kind) {
            0 -> {
                p1 as BoxScope

                p2 as Composer
                p3 as Int

                // The check fails only when the bits of p3 under 0x11 equal 16 exactly. For
                // example, p3 = 16 leaves 16 and falls to the else branch, while p3 = 17 leaves 17
                // and builds the row.
                if (p2.p(p3 and 1, (p3 and 0x11) != 16)) {
                    FlowRow(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .d(1.0f),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.p),
                        verticalArrangement = Arrangement.e,
                        maxItemsInEachRow = 2,
                        content = b(-1299373201, DialogContentLambda(content, 1), p2)
                    )
                } else {
                    p2.F()
                }
            }
            else -> {
                p1 as FlowRowScope

                p2 as Composer
                var changed = p3 as Int

                if ((changed and 6) == 0) {
                    // The value is set only when the bits under 6 are clear: 4 if p2.M(p1) is
                    // true, else 2. A value supplied by the caller is kept.
                    changed = changed or if (p2.M(p1)) 4 else 2
                }
                if (p2.p(changed and 1, (changed and 0x13) != 18)) {
                    // Only the bits under 0xe are passed on. For example, changed = 0x15 passes
                    // 0x4.
                    content.invoke(p1, p2, changed and 0xe)
                } else {
                    p2.F()
                }
            }
        }
    }
}
