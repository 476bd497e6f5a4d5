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
class TextColorBinder(
        val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Once p1 is true it stays true; otherwise the result is whether p2 is a
            // CopyableThreadContextElement.
            0 -> p1 as Boolean || p2 is CopyableThreadContextElement<*>
            1 -> {
                p1 as CoroutineContext
                p2 as CoroutineContext.Element

                if (p2 is CopyableThreadContextElement<*>) {
                    // Copyable elements are added through copyForChild, so the new context gets a
                    // child copy instead of the element itself.
                    p1.plus(p2.copyForChild())
                } else {
                    p1.plus(p2)
                }
            }
            2 -> {
                p2 as TextFieldScrollerPosition

                // Returns a two-item list: the offset, then whether the orientation is vertical.
                listOf(p2.offset, p2.orientation == Orientation.Vertical)
            }
            3 -> p1 == p2
            4 -> {
                // A type named X with 3 gives "tag-X-3".
                p1 as DBBlock.Type
                p2 as Int

                "tag-" + p1.name + "-" + p2
            }
            else -> {
                p1 as ColorResources
                p2 as SimpleTextView

                p2.applyStyleToSpans(p1.accent)
                // Returns Unit explicitly because every branch must produce a value.
                Unit
            }
        }
    }
}
