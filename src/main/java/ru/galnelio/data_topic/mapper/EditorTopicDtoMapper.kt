package ru.galnelio.data_topic.mapper

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.TopicDb
import ru.galnelio.osnova.sdk.model.topic.EditorTopicDto

/** The server's topic id keys the stored row as well. */
class EditorTopicDtoMapper @Inject constructor() : Mapper<EditorTopicDto, TopicDb> {
    override fun convert(value: EditorTopicDto) = TopicDb(value.id, value.id, value.label, value.imageUrl)
}
