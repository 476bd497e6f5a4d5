/*
 * Refreshes the discovery feed and related lists in one call. execute runs four concurrent child
 * coroutines on the injected dispatcher. One fetches the recommendations feed and replaces the
 * stored "discovery-feed-posts" entries, and the others run the topic, top-blog and company
 * refresh use cases. runCatching turns any thrown failure into the returned Result.
 */
package ru.galnelio.osnova.usecase.discoveryFeed

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.UseCaseV2
import ru.galnelio.osnova.usecase.blog.UpdateTopBlogsUseCase
import ru.galnelio.osnova.usecase.company.UpdateCompaniesUseCase
import ru.galnelio.osnova.usecase.topic.UpdateTopicsUseCase

class UpdateDiscoveryFeedUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val updateTopicsUseCase: UpdateTopicsUseCase,
    private val updateTopBlogsUseCase: UpdateTopBlogsUseCase,
    private val updateCompaniesUseCase: UpdateCompaniesUseCase,
    private val api: API,
    private val entriesRepo: EntriesRepo
) : UseCaseV2<Unit, Unit>(coroutineDispatcher) {

    // Failures are returned as a failed Result instead of being thrown
    override suspend fun execute(input: Unit) = runCatching {
        // withContext returns only after every launched child finishes, and a child that throws
        // cancels its siblings and rethrows here.
        withContext(coroutineDispatcher) {
            launch {
                val response = api.methodsV2
                    .getRecommendationsFeed()
                // A null result or null items list is treated as a failed request.
                val items = response.result?.items
                    ?: throw Exception("При запросе произошла ошибка")

                // If any item's data is not an EntryV2, this cast throws and fails the whole
                // refresh.
                val entries = items.map { it.data as EntryV2 }

                // Clearing and inserting in one transaction ties the removal of old entries to the
                // insert of new ones.
                entriesRepo.withTransaction {
                    entriesRepo.clearEntries("discovery-feed-posts")
                    entriesRepo.insertAllV2(entries, "discovery-feed-posts")
                }
            }
            launch {
                updateTopicsUseCase.executeCatching(Unit)
            }
            launch {
                updateTopBlogsUseCase.executeCatching(Unit)
            }
            launch {
                updateCompaniesUseCase.executeCatching(Unit)
            }
        }
        // This runs only after all child jobs have completed, so it adds one second before the
        // Result is returned.
        delay(1000)
    }
}
