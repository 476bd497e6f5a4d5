/*
 * Boolean shorthands over the editor's edit mode, each true for exactly one enum constant.
 */
package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.feature_editor_ui.mvvm.model.EditorState

val EditorState.Edit.Mode.isDragBlocks get() = this == EditorState.Edit.Mode.DRAG_BLOCKS

/**
 * Plain editing is the NONE mode.
 */
val EditorState.Edit.Mode.isEdit get() = this == EditorState.Edit.Mode.NONE

val EditorState.Edit.Mode.isSelectFeaturedBlocks get() = this == EditorState.Edit.Mode.SELECT_FEATURED_BLOCKS
