/*
 * Converts an editor repost DTO into RepostModel.Full; convert delegates to the companion
 * extension toRepostModel, so code that imports it can map a DTO directly without a mapper
 * instance.
 */
package ru.galnelio.data_editor.mapper

import javax.inject.Inject
import ru.galnelio.core_model.editor.RepostModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.editor.EditorRepostDto

class PostRepostDtoMapper @Inject constructor(): Mapper<EditorRepostDto, RepostModel.Full> {
    override fun convert(data: EditorRepostDto) = data.toRepostModel()
    companion object {
        // A missing author gives an empty author name.
        fun EditorRepostDto.toRepostModel() = RepostModel.Full(
            originalPostId = id,
            title = title,
            authorName = author?.name ?: "",
            isNotAvailable = isNotAvailable
        )
    }
}
