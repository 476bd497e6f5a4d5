/*
 * Exposes the top bar's state as a StateFlow. The init call hands the delegate a scope, the editor
 * and three flows: whether post saving is available, the edit mode, and whether a save is running.
 */
package ru.galnelio.feature_editor_ui.delegate.toolbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState
import ru.galnelio.feature_editor_ui.post.PostEditor

/**
 * The editor's top bar: author, topic and the state of the publish button.
 */
interface EditorToolbarDelegate {
    val toolbarStateFlow: StateFlow<ToolbarState>

    fun initEditorToolbarDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        isPostSavingAvailableFlow: StateFlow<Boolean>,
        editorMode: StateFlow<EditorState.Edit.Mode>,
        isSavingStateFlow: StateFlow<Boolean>,
    )
}
