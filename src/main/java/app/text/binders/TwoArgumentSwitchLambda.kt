/*
 * A single Function2 whose behaviour is fixed by kind. Kinds 0 and 1 work on coroutine context
 * elements: 0 tests for a copyable thread element, and 1 adds an element to a context. The other
 * kinds pack a text field scroller position into a list, compare by equality, build a block tag
 * string, or apply an accent colour to a text view's spans.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.binders

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_text_parser_api.views.SimpleTextView
import ru.galnelio.osnova.db.entities.DBBlock

// Shared two-argument function; kind selects the behaviour.
class TwoArgumentSwitchLambda(
        val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Once first is true it stays true; otherwise the result is whether second is a
            // CopyableThreadContextElement.
            0 -> first as Boolean || second is CopyableThreadContextElement<*>
            1 -> {
                first as CoroutineContext
                second as CoroutineContext.Element

                if (second is CopyableThreadContextElement<*>) {
                    // Copyable elements are added as their copyForChild() result rather than as
                    // themselves; every other element is added unchanged.
                    first.plus(second.copyForChild())
                } else {
                    first.plus(second)
                }
            }
            2 -> {
                second as TextFieldScrollerPosition

                // first is ignored here; the list holds the offset, then true only for a vertical
                // orientation.
                listOf(second.offset, second.orientation == Orientation.Vertical)
            }
            3 -> first == second
            4 -> {
                // For example, a type named A with 3 gives tag-A-3.
                first as DBBlock.Type
                second as Int

                "tag-" + first.name + "-" + second
            }
            else -> {
                first as ColorResources
                second as SimpleTextView

                second.applyStyleToSpans(first.accent)
                // Unit is returned because this kind is used only for its effect on second.
                Unit
            }
        }
    }
}
