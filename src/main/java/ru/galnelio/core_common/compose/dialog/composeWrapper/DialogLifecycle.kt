/*
 * Hosts dialog content in a ComposeView inside a parent ViewGroup. When the content calls its
 * dismiss callback, the content is hidden and the view is removed from the parent.
 */
package ru.galnelio.core_common.compose.dialog.composeWrapper

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

@Composable
fun DialogLifecycle(
    parent: ViewGroup,
    composeView: ComposeView,
    content: @Composable (onDismiss: () -> Unit) -> Unit
) {
    // Starts true, so the content appears on first composition.
    val show = remember { mutableStateOf(true) }

    if (show.value) {
        content { show.value = false }
    }

    // The effect is keyed on show, so it restarts once the flag turns false and removes the view
    // after the recomposition that hid the content.
    LaunchedEffect(show.value) {
        if (!show.value) parent.removeView(composeView)
    }
}
