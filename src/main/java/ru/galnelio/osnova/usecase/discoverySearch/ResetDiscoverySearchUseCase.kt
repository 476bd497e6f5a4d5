/*
 * Deletes the stored discovery search rows under the same keys that ObserveDiscoverySearchUseCase
 * reads.
 */
package ru.galnelio.osnova.usecase.discoverySearch

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCaseV2

/** Clears the stored search result that [ObserveDiscoverySearchUseCase] shows: the posts, and the blogs and topics too when asked. */
class ResetDiscoverySearchUseCase @Inject constructor(
  coroutineDispatcher: CoroutineDispatcher,
  private val entriesRepo: EntriesRepo,
  private val subsitesRepo: SubsitesRepo
) : UseCaseV2<ResetDiscoverySearchUseCase.Params, Unit>(coroutineDispatcher) {
  data class Params(val withSubsites: Boolean)

  /**
   * The deletes run one after another, not in a transaction. A failure stops the remaining deletes
   * and is returned in the Result.
   */
  override suspend fun execute(parameters: Params): Result<Unit> = runCatching {
    entriesRepo.clearEntries("discovery-search-posts")
    if (parameters.withSubsites) {
      subsitesRepo.deleteSubsites("discovery-search-blogs")
      subsitesRepo.deleteSubsites("discovery-search-topics")
    }
  }
}
