/*
 * Converts the divider type between the stored model and the editor block; each side has just
 * DEFAULT, which maps to DEFAULT.
 */
package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.feature_editor_ui.post.block.DividerBlock

fun BlockModel.DividerBlockModel.Type.asEditorType(): DividerBlock.Type {
    return when (this) {
        BlockModel.DividerBlockModel.Type.DEFAULT -> DividerBlock.Type.DEFAULT
    }
}

/**
 * The when has no else, so a new editor divider type fails to compile until it is mapped.
 */
fun DividerBlock.Type.asModelType(): BlockModel.DividerBlockModel.Type {
    return when (this) {
        DividerBlock.Type.DEFAULT -> BlockModel.DividerBlockModel.Type.DEFAULT
    }
}
