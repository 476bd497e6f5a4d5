/*
 * Builds the button row of a link-insertion dialog as a composable lambda object whose mode picks
 * its role. The mode 0 instance creates a wrapping, end-aligned row and hands it a second instance
 * of the same class as content. That inner instance emits the two buttons. Both instances share
 * one set of callbacks and one text state, and the positive button reports that state's current
 * text when it is clicked.
 */
package app.editor.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_theme.AppTheme

/**
 * Insert-link dialog content: mode 0 lays out the button row, any other mode draws the buttons.
 */
class LinkDialogContent(
        val onNegativeClick: Function0<Unit>,
        val isPositiveEnabled: Boolean,
        val onPositiveClick: Function1<String?, Unit>,
        val state: MutableState<String>,
        val mode: Int,
) : @Composable Any.() -> Unit {
    /**
     * FlowRow is an experimental Compose layout API, so calling it needs this opt-in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                // The same 8 dp value sets both the gap above the row and the horizontal gap
                // between buttons.
                val spacing = 8.dp
                // The content is a new instance built from the same callbacks and state with mode
                // 1, so the else branch runs inside the FlowRow scope. With mode 0 here, each row
                // would nest another row without end.
                FlowRow(
                        modifier = Modifier.padding(top = spacing).fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.End),
                        verticalArrangement = Arrangement.Bottom,
                        content = LinkDialogContent(onNegativeClick, isPositiveEnabled, onPositiveClick, state, 1),
                )
            }
            else -> {
                TertiaryButton(
                        text = stringResource(R.string.editor_insert_link_dialog_button_negative),
                        onClick = onNegativeClick,
                        variant = ButtonVariant.Medium,
                )
                // Positive button is dimmed while disabled
                val positiveColor = AppTheme.colorScheme.buttonAccent
                        .copy(alpha = if (!isPositiveEnabled) 0.5f else 1.0f)
                // The lambda is remembered per onPositiveClick and reads state.value only at click
                // time. It therefore sends the most recently typed text, and a new onPositiveClick
                // makes it rebuild.
                val onPositive: () -> Unit = remember(onPositiveClick) {
                    { onPositiveClick(state.value) }
                }
                // The enabled flag stops clicks, while the 0.5 alpha above only changes how the
                // button looks.
                TertiaryButton(
                        text = stringResource(R.string.editor_insert_link_dialog_button_positive),
                        onClick = onPositive,
                        color = positiveColor,
                        variant = ButtonVariant.Medium,
                        enabled = isPositiveEnabled,
                )
            }
        }
    }
}
