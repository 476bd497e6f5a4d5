/*
 * Maps a post history version DTO to its model, keeping the id and assigning dateCreated directly
 * as the timestamp.
 */
package ru.galnelio.data_editor.mapper

import javax.inject.Inject
import ru.galnelio.core_model.editor.PostHistoryVersionModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.editor.PostHistoryVersionDto

class PostHistoryVersionsDtoMapper @Inject constructor(): Mapper<PostHistoryVersionDto, PostHistoryVersionModel> {
    override fun convert(data: PostHistoryVersionDto): PostHistoryVersionModel {
        return PostHistoryVersionModel(
            id = data.id,
            timestamp = data.dateCreated,
        )
    }
}
