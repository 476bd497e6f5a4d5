/*
 * Reduces a post summary DTO to a PostSummaryModel by converting only the first summary block and
 * keeping its list items.
 */
package ru.galnelio.core_mapper.postMenus

import ru.galnelio.core_mapper.post.PostBlockMapper
import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.core_model.postMenus.PostSummaryModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.postMenus.PostSummaryDto
import javax.inject.Inject

class PostSummaryModelMapper @Inject constructor(
    private val postBlockMapper: PostBlockMapper
) : Mapper<PostSummaryDto, PostSummaryModel> {
    override fun convert(data: PostSummaryDto): PostSummaryModel {
        return with(
            postBlockMapper.convert(
                data.summaryContent.blocks.first()
            )
        ) {
            // Only a ListBlockModel is accepted; any other block type throws with the block in the
            // message, and an empty block list already fails at first().
            when (this) {
                is BlockModel.ListBlockModel -> {
                    // this.data is the block's own data, not the convert parameter, because with
                    // rebinds this to the block.
                    PostSummaryModel(this.data.items)
                }
                else -> {
                    throw Exception("Not supported summary type:$this")
                }
            }
        }
    }
}
