/*
 * Wraps one click callback for two uses picked by kind: closing a text context menu session after
 * the click, or building a clickable Modifier through ClickableKt.f. p1 is cast to the type each
 * branch needs, so a wrong argument throws ClassCastException.
 */
package app.editor.ui

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.ui.Modifier

internal class ClickableOrMenuAction(
    private val onClick: () -> Unit,
    private val closeCheck: (() -> Boolean)?,
    private val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val target = p1 as TextContextMenuSession
            onClick()
            // A null closeCheck counts as true, so the session closes unless closeCheck exists and
            // returns false.
            if (closeCheck?.invoke() ?: true) {
                target.close()
            }
            Unit
        }
        else -> ClickableKt.f(p1 as Modifier, onClick, closeCheck)
    }
}
