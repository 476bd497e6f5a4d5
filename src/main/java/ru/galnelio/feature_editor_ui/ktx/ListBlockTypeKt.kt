/*
 * Converts the list type between the stored block model and the editor block, mapping ordered and
 * unordered one to one in both directions.
 */
package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.feature_editor_ui.post.block.ListBlock

/**
 * The when has no else, so a new model list type breaks compilation until it is mapped here.
 */
fun BlockModel.ListBlockModel.ListType.asEditorType(): ListBlock.Type {
    return when (this) {
        BlockModel.ListBlockModel.ListType.OL -> ListBlock.Type.OL
        BlockModel.ListBlockModel.ListType.UL -> ListBlock.Type.UL
    }
}

fun ListBlock.Type.asModelType(): BlockModel.ListBlockModel.ListType {
    return when (this) {
        ListBlock.Type.OL -> BlockModel.ListBlockModel.ListType.OL
        ListBlock.Type.UL -> BlockModel.ListBlockModel.ListType.UL
    }
}
