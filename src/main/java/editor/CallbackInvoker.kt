/*
 * Adapts a no-argument callback to a one-argument function, with type deciding how the argument is
 * checked and what comes back. Most types only cast the argument to an expected class, which
 * throws on a wrong class, and then run the callback. Types 1 and 3 run it only when the
 * FocusState reports focus, and type 11 only when the Boolean is true. Types 5, 8, 10 and 14
 * return the callback's result, with 8 converting it to Float, and all others return Unit.
 */
package editor

import android.animation.Animator
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.sqlite.SQLiteConnection

class CallbackInvoker(
    val type: Int,
    val callback: () -> Any?
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (type) {
            0 -> {
                // The non-null cast also fails when argument is null.
                argument as KeyboardActionScope
                callback()
            }

            1 -> {
                if ((argument!! as FocusState).isFocused) {
                    callback()
                }
            }

            2 -> {
                argument as KeyboardActionScope
                callback()
            }

            3 -> {
                if ((argument!! as FocusState).isFocused) {
                    callback()
                }
            }

            4 -> {
                // The nullable cast lets null through, unlike the non-null casts in other
                // branches.
                argument as Double?
                callback()
            }

            5 -> {
                // The callback must return an Offset, otherwise the cast on its result fails.
                argument as Density?
                return callback() as Offset
            }

            6 -> {
                argument as Throwable?
                callback()
            }

            7 -> {
                argument as Offset?
                callback()
            }

            8 -> {
                // A null argument throws here. The result may be any Number, so an Int 3 comes
                // back as 3.0f.
                argument as Float
                return (callback() as Number).toFloat()
            }

            9 -> {
                argument as PointerInputChange?
                callback()
            }

            10 -> {
                argument as SQLiteConnection
                return callback()
            }

            11 -> {
                // The callback runs only for true. A null argument throws here.
                if (argument as Boolean) {
                    callback()
                }
            }

            12 -> {
                argument as KeyboardActionScope
                callback()
            }

            13 -> {
                argument as KeyboardActionScope
                callback()
            }

            14 -> {
                // This rejects only null, and any non-null value of any class passes.
                argument!!
                return callback()
            }

            15 -> {
                argument as KeyboardActionScope
                callback()
            }

            16 -> {
                argument as KeyboardActionScope
                callback()
            }

            17 -> {
                argument as KeyboardActionScope
                callback()
            }

            18 -> {
                argument as KeyboardActionScope
                callback()
            }

            19 -> {
                // Unlike type 11, the Boolean's value is ignored and the callback always runs, but
                // null still throws.
                argument as Boolean
                callback()
            }

            else -> {
                // Any type outside 0 to 19 lands here.
                argument as Animator?
                callback()
            }
        }
        // Every branch that does not return early reaches this Unit.
        return Unit
    }
}
