package ru.galnelio.feature_editor_ui.provider

import javax.inject.Inject
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.feature_editor_ui.mapper.AndropovModelMapper
import ru.galnelio.feature_editor_ui.post.block.MediaBlock

/**
 * Puts the uploaded media into the block's item in place of the local file; the item keeps its id.
 */
class ApplyContentToMediaBlockProvider @Inject constructor(
    private val andropovModelMapper: AndropovModelMapper,
) {
    fun apply(block: MediaBlock, content: AndropovModel, itemId: String): MediaBlock = block.copy(
        items = block.items.map { if (it.id == itemId) it.copy(data = andropovModelMapper.convert(content)) else it }
    )
}
