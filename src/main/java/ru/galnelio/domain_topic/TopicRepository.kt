package ru.galnelio.domain_topic

interface TopicRepository {
    /** Loads every topic from the server into the local store. */
    suspend fun refreshAllTopics()
}
