/*
 * Replaces the stored topics with a fresh list from the API. Each result item's data is cast to
 * SubsiteV2 and copied with its meta ranks, then saved under the key ObserveTopicsUseCase reads.
 * runCatching turns any thrown error into a failed Result.
 */
package ru.galnelio.osnova.usecase.topic

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCaseV2

class UpdateTopicsUseCase @Inject constructor(
    private val api: API,
    private val subsitesRepo: SubsitesRepo,
) : UseCaseV2<Unit, Unit>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit) = refreshTopics()

    suspend fun refreshTopics() = runCatching {
        val topics = api.methodsV2.getAllTopics()
            .result
            ?.map {
                // Data of any other type throws here, and runCatching catches it before anything
                // is written.
                val subsite = it.data as SubsiteV2
                subsite.copy(
                    rank = it.meta?.rank,
                    prevRank = it.meta?.prevRank,
                )
            }
            ?: throw Exception("При запросе произошла ошибка")
        subsitesRepo.withTransaction {
            // Deleting first makes the new list replace the old one rather than add to it.
            subsitesRepo.deleteSubsites("discovery-feed-topics")
            subsitesRepo.addSubsites(topics, "discovery-feed-topics")
        }
    }
}
