/*
 * Shows a statistics error through MessageDialog with a fixed title, the given message text and a
 * single OK button using the platform string. Pressing the button and dismissing the dialog both
 * call the same onDismissRequest, so the caller has one close path to handle.
 */
package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_utils.text.Text

@Composable
fun StatisticsErrorDialog(
    text: Text?,
    onDismissRequest: () -> Unit
) {
    MessageDialog(
        title = stringResource(R.string.statistics_error_dialog_title),
        text = text,
        content = {
            TextButton(onClick = onDismissRequest) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        onDismiss = onDismissRequest
    )
}
