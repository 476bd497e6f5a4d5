/*
 * Implements Compose's pointer-input handler so that tap detection runs in the scope it is given,
 * using the mode and callbacks it was built with.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState

/**
 * Taps on the space under the blocks, in plain editing only, go to onUnderBlocksSpaceClicked.
 */
internal class BlockItemPointerInputHandler(
    private val mode: EditorState.Edit.Mode,
    private val blockCallbacks: EditorBlockCallbacks,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Any other mode detects nothing and returns at once, so those taps go unhandled here;
        // detectTapGestures suspends while the scope lives.
        if (mode == EditorState.Edit.Mode.NONE) detectTapGestures { blockCallbacks.onUnderBlocksSpaceClicked() }
    }
}
