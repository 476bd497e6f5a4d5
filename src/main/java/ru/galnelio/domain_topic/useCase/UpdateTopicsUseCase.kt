/*
 * Refreshes all topics through the repository on the dispatcher given to the constructor, not a
 * fixed one; execute takes and returns Unit.
 */
package ru.galnelio.domain_topic.useCase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_topic.TopicRepository
import ru.galnelio.osnova.usecase.UseCase

class UpdateTopicsUseCase(
    private val topicRepository: TopicRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(params: Unit) {
        topicRepository.refreshAllTopics()
    }
}
