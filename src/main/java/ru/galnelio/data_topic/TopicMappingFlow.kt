/*
 * Adapts a flow of single database topics into a flow of editor topic models by collecting the
 * source through TopicMappingCollector, which keeps nulls as nulls.
 */
package ru.galnelio.data_topic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.core_model.editor.EditorTopicModel
import ru.galnelio.osnova.db.entities.TopicDb

class TopicMappingFlow(
	private val source: Flow<TopicDb?>,
	private val repository: TopicRepositoryImpl
) : Flow<EditorTopicModel?>
{
	override suspend fun collect(collector: FlowCollector<EditorTopicModel?>)
	{
		source.collect(TopicMappingCollector(collector))
	}
}
