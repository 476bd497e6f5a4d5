/*
 * Emits the two tertiary buttons of a dialog into a flow row. Kind 0 uses the remove-media
 * strings, and any other kind uses the editor strings. In both cases the first, accent-colored
 * button passes itemKey to onRemove, and the second button calls onConfirm with no arguments.
 */
package ui.dialogs

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_theme.AppTheme

class MessageDialogButtons(
    private val onRemove: (String) -> Unit,
    private val itemKey: String,
    private val onConfirm: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        if (kind == 0) {
            TertiaryButton(
                text = stringResource(R.string.remove_media_dialog_negative_button),
                onClick = { onRemove(itemKey) },
                color = AppTheme.colorScheme.accent(),
                variant = ButtonVariant.Medium,
            )
            // The second button keeps the default color.
            TertiaryButton(
                text = stringResource(R.string.remove_media_dialog_positive_button),
                onClick = onConfirm, variant = ButtonVariant.Medium
            )
        } else {
            // Same layout and callbacks as kind 0; only the two labels differ.
            TertiaryButton(
                text = stringResource(R.string.editor_dialog_button_remove),
                onClick = { onRemove(itemKey) },
                color = AppTheme.colorScheme.accent(),
                variant = ButtonVariant.Medium,
            )
            TertiaryButton(
                text = stringResource(R.string.editor_dialog_button_negative),
                onClick = onConfirm, variant = ButtonVariant.Medium
            )
        }
    }
}
