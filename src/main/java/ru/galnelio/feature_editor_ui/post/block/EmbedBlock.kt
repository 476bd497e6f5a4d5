package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID
import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.feature_post.ui.model.PostUi

/**
 * Unlike most blocks, isHidden and anchor have no defaults here.
 */
data class EmbedBlock(
    override val isHidden: Boolean,
    override val anchor: String,
    override val id: String = UUID.randomUUID().toString(),
    val data: Data
) : CommonBlock() {

    /**
     * post may be null while originalId is always set. source is the embed as the post was
     * loaded with it, which saving writes back.
     */
    data class Data(
        val originalId: Long,
        val post: PostUi?,
        val source: BlockModel.EmbedBlockModel.Data? = null
    )
}
