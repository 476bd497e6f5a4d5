/*
 * Converts any post block into the default focus state, which carries only its id and no position.
 */
@file:JvmName("BlockKt")

package ru.galnelio.feature_editor_ui.post.ktx

import ru.galnelio.feature_editor.block.focusState.DefaultFocusBlockState
import ru.galnelio.feature_editor_ui.post.block.PostBlock

public fun PostBlock.toFocusState(): DefaultFocusBlockState {
    return DefaultFocusBlockState(blockId = id)
}
