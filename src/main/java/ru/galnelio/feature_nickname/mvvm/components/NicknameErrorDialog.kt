/*
 * Shows an error dialog with a fixed title and the caller's message; its single OK button and an
 * outside dismissal both call onDismissRequest.
 */
package ru.galnelio.feature_nickname.mvvm.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_utils.text.Text
import androidx.compose.material3.Text as MaterialText

@Composable
fun NicknameErrorDialog(
    text: Text?,
    onDismissRequest: () -> Unit
) {
    // A null text is handed to MessageDialog unchanged.
    MessageDialog(
        title = stringResource(id = R.string.nickname_error_dialog_title),
        text = text,
        content = {
            TextButton(onClick = onDismissRequest) {
                MaterialText(text = stringResource(id = android.R.string.ok))
            }
        },
        onDismiss = onDismissRequest
    )
}
