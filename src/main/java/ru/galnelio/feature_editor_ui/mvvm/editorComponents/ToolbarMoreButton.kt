/*
 * Puts a vertical-dots toolbar icon beside EditorContextualMenu and links them: tapping the icon
 * opens the menu, and the menu's dismiss callback closes it.
 */
package ru.galnelio.feature_editor_ui.mvvm.editorComponents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState

@Composable
fun ToolbarMoreButton(
    contextualMenuState: EditorContextualMenuState,
    callbacks: EditorContextualMenuCallbacks
) {
    // The menu's open state, local to this button and closed at first; it is the only source of
    // the menu's expanded flag.
    val rememberExpanded = remember { mutableStateOf(false) }
    ToolbarIconItem(
        iconRes = R.drawable.ic_dots_vertical,
        onClick = { rememberExpanded.value = true },
    )
    EditorContextualMenu(
        contextualMenuState = contextualMenuState,
        expanded = rememberExpanded.value,
        callbacks = callbacks,
        onDismissMenu = { rememberExpanded.value = false },
    )
}
