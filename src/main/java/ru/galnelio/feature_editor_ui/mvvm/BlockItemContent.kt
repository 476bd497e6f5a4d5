/*
 * Renders one lazy-list item as a full-width 200dp spacer whose touch handling is delegated to a
 * BlockItemPointerInputHandler built from the editor mode and block callbacks.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState

internal class BlockItemContent(
    private val mode: EditorState.Edit.Mode,
    private val blockCallbacks: EditorBlockCallbacks,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = with(scope) {
        val isNone = mode == EditorState.Edit.Mode.NONE
        // Keyed on mode and blockCallbacks, so a new handler is built only when either changes and
        // stays the same instance across other recompositions.
        val block = remember(mode, blockCallbacks) { BlockItemPointerInputHandler(mode, blockCallbacks) }
        // pointerInput restarts its gesture coroutine whenever isNone or the remembered handler
        // instance changes.
        val modifier = Modifier.pointerInput(isNone, block).fillMaxWidth()

        Spacer(modifier = modifier.height(200.dp))
    }
}
