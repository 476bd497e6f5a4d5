package editor

import android.animation.Animator
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.sqlite.SQLiteConnection

/**
 * This adapts a no-argument callback to single-argument call sites. The type picks the argument
 * type, which is cast only as a check and then ignored.
 */
class CallbackInvoker(
    val type: Int,
    val callback: () -> Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // The non-null cast also fails when p1 is null.
                p1 as KeyboardActionScope
                callback()
            }

            1 -> {
                // The callback fires only when this FocusState check returns true.
                if ((p1!! as FocusState).isFocused) {
                    callback()
                }
            }

            2 -> {
                p1 as KeyboardActionScope
                callback()
            }

            3 -> {
                if ((p1!! as FocusState).isFocused) {
                    callback()
                }
            }

            4 -> {
                // The nullable cast lets null through.
                p1 as Double?
                callback()
            }

            5 -> {
                // The callback must return an Offset, or the cast throws.
                p1 as Density?
                return callback() as Offset
            }

            6 -> {
                p1 as Throwable?
                callback()
            }

            7 -> {
                p1 as Offset?
                callback()
            }

            8 -> {
                p1 as Float
                // Any Number result is accepted. For example, Int 3 becomes 3.0f.
                return (callback() as Number).toFloat()
            }

            9 -> {
                p1 as PointerInputChange?
                callback()
            }

            10 -> {
                p1 as SQLiteConnection
                return callback()
            }

            11 -> {
                // The callback runs only for true. A null p1 throws here.
                if (p1 as Boolean) {
                    callback()
                }
            }

            12 -> {
                p1 as KeyboardActionScope
                callback()
            }

            13 -> {
                p1 as KeyboardActionScope
                callback()
            }

            14 -> {
                p1!!
                return callback()
            }

            15 -> {
                p1 as KeyboardActionScope
                callback()
            }

            16 -> {
                p1 as KeyboardActionScope
                callback()
            }

            17 -> {
                p1 as KeyboardActionScope
                callback()
            }

            18 -> {
                p1 as KeyboardActionScope
                callback()
            }

            19 -> {
                p1 as Boolean
                callback()
            }

            else -> {
                p1 as Animator?
                callback()
            }
        }
        // Branches that do not return discard the callback's result and yield Unit.
        return Unit
    }
}
