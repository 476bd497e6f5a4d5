/*
 * Holds the editor's button flags; by default adding options is allowed and saving is disabled.
 */
package ru.galnelio.feature_editor_ui.mvvm.editQuiz.model

data class EditQuizButtonsState(
    val canAddMoreOptions: Boolean = true,
    val isSaveButtonEnabled: Boolean = false
) {
    /**
     * Each option defaults to removable and not requesting focus.
     */
    data class Option(
        val id: String,
        val text: String,
        val isRemovable: Boolean = true,
        val isRequestFocused: Boolean = false,
    )
}
