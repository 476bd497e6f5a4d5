/*
 * Emits Action.InsertLink through the view model's pendingAction when called.
 */
package ru.galnelio.feature_editor_ui.mvvm

import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel.Action

private suspend fun EditorViewModel.onInsertLinkClicked() {
    pendingAction.emit(Action.InsertLink)
}
