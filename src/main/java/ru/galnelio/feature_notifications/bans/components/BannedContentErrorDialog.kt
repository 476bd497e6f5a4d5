/*
 * Shows an error dialog through MessageDialog, using the error title string, the given text and an
 * OK TextButton; onDismissRequest is passed both to that button and to MessageDialog itself.
 */
package ru.galnelio.feature_notifications.bans.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_utils.text.Text
import androidx.compose.material3.Text as MaterialText

@Composable
internal fun ErrorDialog(
    text: Text,
    onDismissRequest: () -> Unit
) = MessageDialog(
    stringResource(R.string.error_title),
    text,
    { TextButton(onDismissRequest) { MaterialText(stringResource(R.string.ok)) } },
    onDismissRequest
)
