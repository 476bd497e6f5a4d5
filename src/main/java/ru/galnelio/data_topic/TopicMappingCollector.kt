/*
 * Maps each database topic emitted upstream to an editor topic model built from its remote id,
 * label and image URL; a null stays null.
 */
package ru.galnelio.data_topic

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.core_model.editor.EditorTopicModel
import ru.galnelio.osnova.db.entities.TopicDb

class TopicMappingCollector(
	private val collector: FlowCollector<EditorTopicModel?>
) : FlowCollector<TopicDb?>
{
	override suspend fun emit(value: TopicDb?)
	{
		collector.emit(value?.let { EditorTopicModel(it.remoteId, it.label, it.imageUrl) })
	}
}
