/*
 * Models what the editor toolbar shows: nothing, version history mode, or pinned and common tool
 * lists.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.post.tool.EditorTool

sealed interface EditorToolsState {
    data object Empty: EditorToolsState
    data object VersionHistory: EditorToolsState
    /**
     * Pinned and common tools are held as two separate lists.
     */
    data class Default(
        val pinnedTools: ImmutableList<EditorTool>,
        val commonTools: ImmutableList<EditorTool>
    ): EditorToolsState
}
