package ru.galnelio.feature_editor.block

/**
 * Which block has the input focus; subtypes add where inside the block it is.
 */
interface FocusBlockState {
    val blockId: String
}
