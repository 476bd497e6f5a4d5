package ru.galnelio.feature_editor_ui.mvvm

import ru.galnelio.feature_editor_ui.mvvm.model.EditorState

// Fewer countable blocks than this makes the block-count flows emit true.
internal const val MIN_BLOCKS_COUNT: Int = 2

/**
 * Loading takes priority: while isLoading is true, mode and isEditable are ignored.
 */
private suspend fun editorState(isLoading: Boolean, mode: EditorState.Edit.Mode, isEditable: Boolean): EditorState =
    if (isLoading) EditorState.Loading else EditorState.Edit(isEditable, mode)
