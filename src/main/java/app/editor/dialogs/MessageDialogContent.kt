/*
 * Emits a single control for an editor message dialog, chosen by mode. Both choices are wired to
 * the same onNegativeClick, so either one calls back into the caller in the same way.
 */
package app.editor.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheetHeaderItem
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton

/**
 * Mode 0 draws the error dialog button, any other mode the bottom sheet header item.
 */
class MessageDialogContent(
        val mode: Int,
        val onNegativeClick: Function0<Unit>,
) : @Composable Any.() -> Unit {
    /**
     * The scope receiver is ignored, and the output depends only on mode and the callback.
     */
    @Composable
    override fun invoke(scope: Any) {
        when (mode) {
            0 -> TertiaryButton(
                    text = stringResource(R.string.editor_dialog_error_button),
                    onClick = this.onNegativeClick,
                    variant = ButtonVariant.Medium,
            )
            else -> SimpleBottomSheetHeaderItem(null, null, this.onNegativeClick)
        }
    }
}
