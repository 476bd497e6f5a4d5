/*
 * Handlers the editor contextual menu calls for its three items.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

data class EditorContextualMenuCallbacks(
    val onDragHandleClicked: () -> Unit,
    val onToggleIsAdultClicked: () -> Unit,
    val onVersionHistoryClicked: () -> Unit,
)
