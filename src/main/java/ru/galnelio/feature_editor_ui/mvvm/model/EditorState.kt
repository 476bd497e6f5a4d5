/*
 * Editor screen state: either Loading, or Edit, which carries the select-more flag and exactly one
 * active Mode, with NONE meaning no special mode.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

sealed interface EditorState {
    data class Edit(
        val isSelectMoreEnabled: Boolean,
        val mode: Mode,
    ) : EditorState {
        enum class Mode {
            DRAG_BLOCKS,
            SELECT_FEATURED_BLOCKS,
            VERSION_HISTORY,
            NONE,
        }
    }

    data object Loading : EditorState
}
