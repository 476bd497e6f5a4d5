/*
 * Turns a stored topic row into the editor's topic model, taking remoteId as the model id along
 * with the label and image url.
 */
package ru.galnelio.data_topic.mapper

import javax.inject.Inject
import ru.galnelio.core_model.editor.EditorTopicModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.TopicDb

class TopicDbMapper @Inject constructor() : Mapper<TopicDb, EditorTopicModel> {
    override fun convert(value: TopicDb) = EditorTopicModel(value.remoteId, value.label, value.imageUrl)
}
