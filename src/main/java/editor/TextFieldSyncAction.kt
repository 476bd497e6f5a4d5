/*
 * Writes the captured TextFieldValue into the state only when selection or composition differs
 * from the state's current value, so a text difference alone never triggers a write.
 */
package editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class TextFieldSyncAction(
    val value: TextFieldValue,
    val s: MutableState<TextFieldValue>,
    val type: Int
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0,1,2,3,4,5,
            6,7,8,9,10 -> {
                if (value.selection == s.value.selection && value.composition == s.value.composition) return

                s.value = value
            }
            else -> {
                run {
                    // return@run leaves only the run block, which here also ends invoke.
                    if (value.selection == s.value.selection && value.composition == s.value.composition) return@run

                    s.value = value

                }
            }
        }
    }
}
