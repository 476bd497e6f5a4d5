/*
 * Wraps the database topic-list flow and hands each emitted list to AllTopicsMappingCollector,
 * which drops null rows and maps the rest to editor topic models.
 */
package ru.galnelio.data_topic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.core_model.editor.EditorTopicModel
import ru.galnelio.osnova.db.entities.TopicDb

class AllTopicsMappingFlow(
	private val source: Flow<List<TopicDb?>>,
	private val repository: TopicRepositoryImpl
) : Flow<List<EditorTopicModel>>
{
	override suspend fun collect(collector: FlowCollector<List<EditorTopicModel>>)
	{
		source.collect(AllTopicsMappingCollector(collector, repository))
	}
}
