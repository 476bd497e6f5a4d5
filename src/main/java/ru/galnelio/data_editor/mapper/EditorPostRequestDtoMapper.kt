/*
 * Builds the request DTO for saving a post from a PostEditorModel, turning the model's blocks back
 * into DTO form through the injected PostBlockMapper.revertAll.
 */
package ru.galnelio.data_editor.mapper

import javax.inject.Inject
import ru.galnelio.core_mapper.post.PostBlockMapper
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.editor.EditorPostRequestDto

class EditorPostRequestDtoMapper @Inject constructor(
    private val postBlockMapper: PostBlockMapper
) : Mapper<PostEditorModel, EditorPostRequestDto> {
    override fun convert(data: PostEditorModel): EditorPostRequestDto {
        // topicId is sent as subsiteId, and repostOfId is null when the model has no repost data;
        // type, isNsfw, wasModified and countTags are fixed here rather than read from the model.
        return EditorPostRequestDto(
            id = data.id,
            title = data.title,
            userId = data.userId,
            subsiteId = data.topicId,
            type = 1,
            isPublished = data.isPublished,
            isAdult = data.isAdult,
            isNsfw = false,
            entry = EditorPostRequestDto.PostDto(
                postBlockMapper.revertAll(data.blocks)
            ),
            wasModified = true,
            countTags = true,
            repostOfId = data.repostData?.originalPostId
        )
    }

}
