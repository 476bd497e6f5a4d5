/*
 * Turns a one-argument callback into an update of a single MutableState, with `mode` choosing how
 * the argument is converted before it is stored. Most modes store the argument as is or unwrap it
 * into an IntSize, IntOffset or substitution value. Modes 6 and any unmatched mode instead treat
 * the state's value as a function and call it with the argument. Only mode 6 returns that call's
 * result, as a Float; every other mode returns Unit.
 */
package app.callbacks

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.IntSize

import kotlin.jvm.functions.Function1

class StateSetter(
    val state: MutableState<Any?>?,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                state!!.value = p1 as LayoutCoordinates?
            }

            1 -> {
                state!!.value = p1 as LayoutCoordinates?
            }

            2 -> {
                state!!.value = IntSize((p1 as IntSize).a)
            }

            3 -> {
                state!!.value = p1 as LayoutCoordinates?
            }

            // Converts the coordinates into an IntOffset of their origin in the parent's space;
            // with no parent the stored position stays 0.
            4 -> {
                val coordinates = p1 as LayoutCoordinates
                val parent = coordinates.T()
                var position = 0L
                if (parent != null) {
                    position = parent.k(coordinates, 0L)
                }
                state!!.value = IntOffset(IntOffsetKt.c(position))
            }

            5 -> {
                state!!.value = p1 as LayoutCoordinates?
            }

            // The state must hold a Float function, and its numeric result is returned instead of
            // Unit.
            6 -> {
                return ((state!!.value as (Float) -> Any?)(
                    p1 as Float
                ) as Number).toFloat()
            }

            7 -> {
                state!!.value = p1 as TextLayoutResult
            }

            // Only this mode tolerates a null state, using a safe call; every other mode throws
            // NullPointerException through `!!`.
            8 -> {
                state?.value = p1 as List<*>?
            }

            9 -> {
                val textSubstitutionValue = p1 as TextAnnotatedStringNode.TextSubstitutionValue

                // Stores `b` when the flag `c` is set, and `a` otherwise.
                state!!.value = (if (textSubstitutionValue.c) {
                    textSubstitutionValue.b
                } else {
                    textSubstitutionValue.a
                })
            }

            else -> {
                (state!!.value as Function1<Offset?, Any?>).invoke(
                    p1 as Offset?
                )
            }
        }

        return Unit
    }
}
