package ru.galnelio.feature_editor_ui.mvvm.model

/**
 * Whether the edited post is saved, for the dialog on closing the editor; isDraft picks the
 * "draft" or "post" wording.
 */
data class PostUpdatingState(val status: Status, val isDraft: Boolean) {
    enum class Status { UPDATING, OUT_OF_DATE, EMPTY, UPDATED }

    companion object {
        /** Before anything is loaded there is nothing to save. */
        fun initial() = PostUpdatingState(Status.EMPTY, isDraft = true)
    }
}
