/*
 * Records focus inside a list block as the block id plus the item index. withFocusedIndex returns
 * a new state with the same block id and the given index, leaving the receiver unchanged.
 */
package ru.galnelio.feature_editor_ui.post.focusState

import ru.galnelio.feature_editor.block.FocusBlockState

public data class ListFocusBlockState(
    override val blockId: String,
    val focusedIndex: Int
) : FocusBlockState {

    public companion object {
        @JvmStatic
        public fun ListFocusBlockState.withFocusedIndex(index: Int): ListFocusBlockState {
            return ListFocusBlockState(
                blockId = blockId,
                focusedIndex = index
            )
        }
    }
}
