/*
 * Three flags for the editor's contextual menu, with a shared default.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

data class EditorContextualMenuState(
    val canEditIsAdult: Boolean,
    val isAdult: Boolean,
    val isVersionHistoryAvailable: Boolean
) {
    companion object {
        /**
         * Every flag starts false until real values are supplied.
         */
        val defaultState = EditorContextualMenuState(
            canEditIsAdult = false,
            isAdult = false,
            isVersionHistoryAvailable = false
        )
    }
}
