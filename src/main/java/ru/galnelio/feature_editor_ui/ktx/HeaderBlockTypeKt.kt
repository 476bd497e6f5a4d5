package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock

/**
 * The model carries the level as its style "h2" or "h3"; any other style is an H2.
 */
fun BlockModel.HeaderBlockModel.Data.asEditorType(): HeaderBlock.Type {
    return when (style) {
        "h3" -> HeaderBlock.Type.H3
        else -> HeaderBlock.Type.H2
    }
}

/**
 * Inverse of asEditorType, so H2 and H3 round-trip unchanged.
 */
fun HeaderBlock.Type.asModelType(): String {
    return when (this) {
        HeaderBlock.Type.H2 -> "h2"
        HeaderBlock.Type.H3 -> "h3"
    }
}

fun HeaderBlock.Type.asUiType(): EditorBlockUi.Text.Header.Type {
    return when (this) {
        HeaderBlock.Type.H2 -> EditorBlockUi.Text.Header.Type.H2
        HeaderBlock.Type.H3 -> EditorBlockUi.Text.Header.Type.H3
    }
}
