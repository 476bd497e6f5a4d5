/*
 * Extension helpers on EditorViewModel: one leaves version-history mode by resetting editorMode to
 * NONE, and the other queues a ShowError action on pendingAction, each inside a coroutine launched
 * in viewModelScope.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState

internal fun EditorViewModel.closeVersionHistoryMode() {
    viewModelScope.launch {
        editorMode.value = EditorState.Edit.Mode.NONE
    }
}

internal fun EditorViewModel.emitShowError(type: ErrorType) {
    viewModelScope.launch {
        pendingAction.emit(EditorViewModel.Action.ShowError(type))
    }
}
