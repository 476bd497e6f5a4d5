package ru.galnelio.domain_topic

import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_model.editor.EditorTopicModel

interface TopicRepository {
    /** Loads every topic from the server into the local store. */
    suspend fun refreshAllTopics()

    /** The stored topic, null while it isn't stored. */
    fun getTopicFlow(topicId: Long): Flow<EditorTopicModel?>
}
