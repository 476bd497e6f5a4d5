package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.feature_editor_ui.post.block.ListBlock

fun PostEditorModel.BlockModel.ListBlockModel.ListType.asEditorType(): ListBlock.Type {
    return when (this) {
        PostEditorModel.BlockModel.ListBlockModel.ListType.OL -> ListBlock.Type.OL
        PostEditorModel.BlockModel.ListBlockModel.ListType.UL -> ListBlock.Type.UL
    }
}

/**
 * Inverse of asEditorType; both exhaustive whens must gain a branch when a list type is added.
 */
fun ListBlock.Type.asModelType(): PostEditorModel.BlockModel.ListBlockModel.ListType {
    return when (this) {
        ListBlock.Type.OL -> PostEditorModel.BlockModel.ListBlockModel.ListType.OL
        ListBlock.Type.UL -> PostEditorModel.BlockModel.ListBlockModel.ListType.UL
    }
}
