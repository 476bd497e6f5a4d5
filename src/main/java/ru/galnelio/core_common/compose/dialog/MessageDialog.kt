/*
 * Shows SimpleDialog with a plain title, an optional resolved message as the body, and the
 * caller's content in the actions area.
 */
package ru.galnelio.core_common.compose.dialog

import androidx.compose.runtime.Composable
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * Displays [SimpleDialog] with title, message and content.
 */
@Composable
fun MessageDialog(
    title: String,
    text: Text?,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) = SimpleDialog(
    headerContent = { androidx.compose.material3.Text(text = title) },
    bodyContent = if (text != null) {
        { androidx.compose.material3.Text(text = text.resolve()) }
    } else {
        // With no message, SimpleDialog still lays out the padded body column, but it is left
        // empty.
        null
    },
    actionsContent = { content() },
    onDismiss = onDismiss
)
