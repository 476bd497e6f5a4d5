/*
 * Routes a legacy text field's callbacks into its state, chosen by kind: storing layout
 * coordinates, setting a Boolean flag, applying a new text value, or forwarding an IME action.
 * Each branch casts the input to the type it expects, so a kind given the wrong input throws
 * ClassCastException.
 */
package app.common.lambdas

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

class LegacyTextFieldCallback(
    private val state: LegacyTextFieldState,
    private val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any = when (kind) {
        0 -> {
            val coordinates = input as LayoutCoordinates
            // When state.d() is null, the coordinates are dropped without error.
            state.d()?.c = coordinates
            Unit
        }
        1 -> {
            (state.q as SnapshotMutableStateImpl<Boolean>).value = input as Boolean
            Unit
        }
        2 -> {
            (input as TextFieldValue).run {
                // A changed text hides the handles and the selection toolbar
                if (a.b != state.j?.b) {
                    (state.k as SnapshotMutableStateImpl<HandleState>).value = HandleState.None
                    // Only one flag is cleared per text change: t if it is set, otherwise s.
                    if ((state.t as SnapshotMutableStateImpl<Boolean>).value) {
                        (state.t as SnapshotMutableStateImpl<Boolean>).value = false
                    } else {
                        (state.s as SnapshotMutableStateImpl<Boolean>).value = false
                    }
                }
                // Both ranges are reset to TextRange.c even when the text is unchanged; the value
                // read from TextRange.b is discarded.
                state.f(TextRange.b.let { TextRange.c })
                state.e(TextRange.b.let { TextRange.c })
                state.u.invoke(input as TextFieldValue)
                state.b.invalidate()
            }
        }
        3 -> {
            state.r.b((input as ImeAction).a)
            Unit
        }
        else -> {
            // The default branch forwards the action like kind 3, but returns whatever state.r.b
            // returns instead of Unit.
            state.r.b((input as ImeAction).a)
        }
    }
}
