package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.feature_editor_ui.post.block.DividerBlock

/**
 * Only DEFAULT exists; the exhaustive when forces a new mapping when another divider type appears.
 */
fun PostEditorModel.BlockModel.DividerBlockModel.Type.asEditorType(): DividerBlock.Type {
    return when (this) {
        PostEditorModel.BlockModel.DividerBlockModel.Type.DEFAULT -> DividerBlock.Type.DEFAULT
    }
}

fun DividerBlock.Type.asModelType(): PostEditorModel.BlockModel.DividerBlockModel.Type {
    return when (this) {
        DividerBlock.Type.DEFAULT -> PostEditorModel.BlockModel.DividerBlockModel.Type.DEFAULT
    }
}
