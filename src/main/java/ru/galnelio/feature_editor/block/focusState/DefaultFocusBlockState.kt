/*
 * A focus state holding only the block id, with no position inside the block.
 */
package ru.galnelio.feature_editor.block.focusState

import ru.galnelio.feature_editor.block.FocusBlockState

data class DefaultFocusBlockState(override val blockId: String) : FocusBlockState
