package ru.galnelio.feature_achievements.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_utils.text.createPlain

@Composable
internal fun AchievementErrorDialog(
    onDismissRequest: () -> Unit
) {
    // Back or outside dismissal and the close button share onDismissRequest.
    MessageDialog(
        title = stringResource(id = R.string.achievements_error_dialog_title),
        message = createPlain(stringResource(id = R.string.achievements_error_dialog_summary_general)),
        buttons = { CloseButton(onDismissRequest = onDismissRequest) },
        onDismissRequest = onDismissRequest
    )
}
