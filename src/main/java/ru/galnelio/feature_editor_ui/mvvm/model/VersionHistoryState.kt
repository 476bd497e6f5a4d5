/*
 * Describes the version history panel: whether each arrow is enabled, the list of versions, and
 * the current selection. The selection is either still loading or points to an index.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import ru.galnelio.core_common.compose.list.ImmutableList

data class VersionHistoryState(
    val isRightButtonEnabled: Boolean,
    val isLeftButtonEnabled: Boolean,
    val versions: ImmutableList<Version>,
    val selectedVersionState: SelectedVersionState
) {
    /**
     * date and time are already strings here, and showDate is stored as a separate flag rather
     * than computed from date.
     */
    data class Version(
        val id: Long,
        val date: String,
        val time: String,
        val showDate: Boolean
    )

    sealed interface SelectedVersionState {
        data object Loading: SelectedVersionState
        data class Content(val index: Int): SelectedVersionState
    }

    companion object {
        /**
         * Starting value: both arrows are disabled, the list is empty and the selection is
         * Loading.
         */
        val defaultState = VersionHistoryState(
            isRightButtonEnabled = false,
            isLeftButtonEnabled = false,
            versions = ImmutableList.empty(),
            selectedVersionState = SelectedVersionState.Loading
        )
    }
}
