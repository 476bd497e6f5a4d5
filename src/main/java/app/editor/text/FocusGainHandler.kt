package app.editor.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusGainHandler(
    private val onFocusGained: () -> Unit,
    private val menuState: MutableState<Boolean>,
    private val variant: Int,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        // Focus loss returns early and leaves the menu flag untouched.
        if (!state.isFocused) {
            return
        }

        // The callback is skipped once while the menu flag is set; the flag is then cleared.
        if (!menuState.value) {
            onFocusGained()
        }

        menuState.value = false
    }
}
