package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock

/**
 * No else branch: adding a header type to either enum breaks compilation here until mapped.
 */
fun PostEditorModel.BlockModel.HeaderBlockModel.HeaderType.asEditorType(): HeaderBlock.Type {
    return when (this) {
        PostEditorModel.BlockModel.HeaderBlockModel.HeaderType.H2 -> HeaderBlock.Type.H2
        PostEditorModel.BlockModel.HeaderBlockModel.HeaderType.H3 -> HeaderBlock.Type.H3
    }
}

/**
 * Inverse of asEditorType, so H2 and H3 round-trip unchanged.
 */
fun HeaderBlock.Type.asModelType(): PostEditorModel.BlockModel.HeaderBlockModel.HeaderType {
    return when (this) {
        HeaderBlock.Type.H2 -> PostEditorModel.BlockModel.HeaderBlockModel.HeaderType.H2
        HeaderBlock.Type.H3 -> PostEditorModel.BlockModel.HeaderBlockModel.HeaderType.H3
    }
}

fun HeaderBlock.Type.asUiType(): EditorBlockUi.Text.Header.Type {
    return when (this) {
        HeaderBlock.Type.H2 -> EditorBlockUi.Text.Header.Type.H2
        HeaderBlock.Type.H3 -> EditorBlockUi.Text.Header.Type.H3
    }
}
