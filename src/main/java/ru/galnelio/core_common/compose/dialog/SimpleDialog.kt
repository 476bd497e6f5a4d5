package ru.galnelio.core_common.compose.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A simple dialog container.
 *
 * Backdrop press triggers [onDismiss] callback.
 *
 * You can position titlePadding and actionsPadding using [SimpleDialogDefaults].
 * You can specify body padding by passing to [PaddingValues] to [bodyPadding].
 *
 * [headerContent], [bodyContent] and [actionsContent] can be anything at all.
 */
@Composable
fun SimpleDialog(
    headerContent: @Composable ColumnScope.() -> Unit,
    bodyContent: (@Composable ColumnScope.() -> Unit)?,
    actionsContent: @Composable ColumnScope.() -> Unit,
    onDismiss: () -> Unit,
    titlePadding: PaddingValues = SimpleDialogDefaults.titlePadding(),
    bodyPadding: PaddingValues = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 12.dp),
    actionsPadding: PaddingValues = SimpleDialogDefaults.actionsPadding()
) = Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties()
) {
    // titlePadding wraps the outer column, so it also insets the body and actions; their own
    // paddings add to it.
    Column(
        modifier = Modifier.padding(titlePadding)
    ) {
        headerContent()

        Column(
            modifier = Modifier.padding(bodyPadding)
        ) {
            // A null body draws nothing, but the column keeps bodyPadding (20 dp vertically by
            // default) between header and actions.
            bodyContent?.invoke(this)
        }

        Column(
            modifier = Modifier.padding(actionsPadding)
        ) {
            actionsContent()
        }
    }
}
