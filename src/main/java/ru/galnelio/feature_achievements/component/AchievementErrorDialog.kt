/*
 * Shows a dialog with a fixed title and error message for achievements.
 */
package ru.galnelio.feature_achievements.component

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_utils.text.createPlain

@Composable
internal fun AchievementErrorDialog(
    onDismissRequest: () -> Unit
) {
    // The close button and an outside dismissal both call onDismissRequest, so the caller alone
    // decides when the dialog goes away.
    MessageDialog(
        title = stringResource(id = R.string.achievements_error_dialog_title),
        text = createPlain(stringResource(id = R.string.achievements_error_dialog_summary_general)),
        content = { CloseButton(onDismissRequest = onDismissRequest) },
        onDismiss = onDismissRequest
    )
}

@Composable
private fun CloseButton(onDismissRequest: () -> Unit) = TextButton(onClick = onDismissRequest) {
    Text(text = stringResource(id = R.string.action_close))
}
