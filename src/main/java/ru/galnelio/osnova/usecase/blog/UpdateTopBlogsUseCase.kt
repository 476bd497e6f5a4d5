/*
 * Replaces the stored top blogs with a fresh server list that ObserveTopBlogsUseCase reads back.
 */
package ru.galnelio.osnova.usecase.blog

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCaseV2

/**
 * Reloads the discovery's top blogs, stored under "discovery-feed-blogs".
 */
class UpdateTopBlogsUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API,
    private val subsitesRepo: SubsitesRepo
) : UseCaseV2<Unit, Unit>(coroutineDispatcher) {
    override suspend fun execute(parameters: Unit): Result<Unit> = runCatching {
        // Each DTO's meta rank and previous rank are copied onto its subsite data, and a null meta
        // leaves both null. A null result throws before anything is deleted.
        val blogs = api.methodsV2
            .getAllTopBlogs()
            .result
            ?.map { dto -> dto.data.copy(rank = dto.meta?.rank, prevRank = dto.meta?.prevRank) }
            ?: throw Exception("При запросе произошла ошибка")

        // The delete and the insert run in one transaction, so a failed insert does not leave the
        // list cleared.
        subsitesRepo.withTransaction {
            subsitesRepo.deleteSubsites("discovery-feed-blogs")
            subsitesRepo.addSubsites(blogs, "discovery-feed-blogs")
        }
    }
}
