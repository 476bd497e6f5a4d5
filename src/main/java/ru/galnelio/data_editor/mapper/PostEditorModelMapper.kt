package ru.galnelio.data_editor.mapper

import javax.inject.Inject
import ru.galnelio.core_mapper.post.PostBlockMapper
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_model.editor.RepostModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.editor.EditorPostItemDto

class PostEditorModelMapper @Inject constructor(
    private val postBlockMapper: PostBlockMapper
) : Mapper<EditorPostItemDto, PostEditorModel> {
    override fun convert(data: EditorPostItemDto): PostEditorModel {
        val postDto = data.post
        // A missing id becomes 0, a missing title becomes an empty string, and missing blocks
        // become an empty list. Each access flag is false unless editor, its access levels and the
        // flag itself are all present and true. Inside the repost lambda, data is the repost
        // payload, while currentVersionId reads the outer item.
        return PostEditorModel(
            id = postDto.id ?: 0,
            title = postDto.title ?: "",
            userId = postDto.userId,
            topicId = postDto.subsiteId,
            isPublished = postDto.isPublished,
            blocks = postDto.entry?.blocks?.let(postBlockMapper::mapAll) ?: listOf(),
            isAdult = postDto.isAdult,
            canEditIsAdult = data.editor?.accessLevels?.isAdult == true,
            isUserPro = data.editor?.accessLevels?.isPro == true,
            isModeratorFeature = data.editor?.accessLevels?.moderatorFeatures == true,
            url = postDto.url,

            repostData = postDto.repostData?.data?.let { data ->
                RepostModel.Full(
                    originalPostId = data.id,
                    title = data.title,
                    authorName = data.author?.name ?: "",
                    isNotAvailable = data.isNotAvailable
                )
            },

            currentVersionId = data.post.currentVersionId
        )
    }
}
