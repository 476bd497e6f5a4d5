/*
 * Builds a list focus state that points at the block's last item. For an empty list, lastIndex
 * gives -1.
 */
@file:JvmName("ListBlockKt")

package ru.galnelio.feature_editor_ui.post.ktx

import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.focusState.ListFocusBlockState

internal fun ListBlock.toListFocusState(): ListFocusBlockState {
    return ListFocusBlockState(
        blockId = id,
        focusedIndex = items.lastIndex
    )
}
