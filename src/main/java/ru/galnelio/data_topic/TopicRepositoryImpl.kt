/*
 * Refreshes the local topic table from the remote source and exposes stored topics as flows of
 * editor topic models.
 */
package ru.galnelio.data_topic

import javax.inject.Inject

import ru.galnelio.data_topic.mapper.EditorTopicDtoMapper
import ru.galnelio.data_topic.mapper.TopicDbMapper
import ru.galnelio.domain_topic.TopicRepository
import ru.galnelio.osnova.datasource.topic.EditorTopicRemoteDataSource
import ru.galnelio.osnova.datasource.topic.TopicLocalDataSource
import ru.galnelio.osnova.datasource.topic.TopicLocalDataSourceImpl

/**
 * topicDbMapper is public because AllTopicsMappingCollector reads it through this repository.
 */
class TopicRepositoryImpl @Inject constructor(
	val topicDbMapper: TopicDbMapper,
	private val topicDtoMapper: EditorTopicDtoMapper,
	private val topicLocalDataSource: TopicLocalDataSource,
	private val topicRemoteDataSource: EditorTopicRemoteDataSource
) : TopicRepository
{
	// A null remote result is treated as an empty list, which is then mapped and passed to
	// deleteAndInsertTopics.
	override suspend fun refreshAllTopics()
	{
		// Write the result to the database
		(topicLocalDataSource as TopicLocalDataSourceImpl).topicDao.deleteAndInsertTopics(topicDtoMapper.mapAll(topicRemoteDataSource.getAllTopics() ?: emptyList()))
	}

	// Every DAO access casts the local data source to TopicLocalDataSourceImpl, so any other
	// injected implementation throws ClassCastException.
	fun getAllTopicsFlow() = AllTopicsMappingFlow((topicLocalDataSource as TopicLocalDataSourceImpl).topicDao.getTopicsFlow(), this)

	override fun getTopicFlow(topicId: Long) = TopicMappingFlow((topicLocalDataSource as TopicLocalDataSourceImpl).topicDao.observeTopic(topicId), this)
}
