/*
 * Yes/no confirmation for removing one block. The caller supplies the title resource, and the
 * block id is passed back through the yes callback. No and outside dismiss both call
 * onDismissRequest.
 */
package ru.galnelio.feature_editor_ui.component.dialog

import androidx.annotation.StringRes
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog

@Composable
fun RemoveBlockDialog(
    blockId: String,
    @StringRes
    titleRes: Int,
    onPositiveClicked: (String) -> Unit,
    onDismissRequest: () -> Unit,
) = MessageDialog(
    title = stringResource(titleRes),
    text = null,
    content = {
        Button(onClick = { onPositiveClicked(blockId) }) {
            // Yes does not dismiss by itself, so the caller closes the dialog after removing the
            // block.
            Text(text = stringResource(R.string.common_yes_uppercase))
        }
        Button(onClick = onDismissRequest) {
            Text(text = stringResource(R.string.common_no_uppercase))
        }
    },
    onDismiss = onDismissRequest,
)
