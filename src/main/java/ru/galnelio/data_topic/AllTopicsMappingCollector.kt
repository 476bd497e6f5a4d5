package ru.galnelio.data_topic

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.core_model.editor.EditorTopicModel
import ru.galnelio.osnova.db.entities.TopicDb

class AllTopicsMappingCollector(
	private val collector: FlowCollector<List<EditorTopicModel>>,
	private val repository: TopicRepositoryImpl
) : FlowCollector<List<TopicDb?>>
{
	override suspend fun emit(value: List<TopicDb?>)
	{
		// Null entries are dropped; exactly one mapped list is emitted per source list.
		collector.emit(repository.topicDbMapper.mapAll(value.filterNotNull()))
	}
}
