package ru.galnelio.osnova.datasource.topic

import ru.galnelio.osnova.sdk.model.topic.EditorTopicDto

/** The topics the editor offers, from the API. */
interface EditorTopicRemoteDataSource {
    suspend fun getAllTopics(): List<EditorTopicDto>?
}
