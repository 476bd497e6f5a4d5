/*
 * Runs one page of a post search with the filters of UploadDiscoverySearchUseCase.Params and the
 * cursor of PaginationParams. It stores the posts under "discovery-search-posts" and returns the
 * cursor for the next call.
 */
package ru.galnelio.osnova.usecase.discoverySearch

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.UseCaseV2

/** Loads the next page of posts of a search (from [Params.page]) and appends it to the stored result. */
class UploadDiscoveryPostSearchUseCase @Inject constructor(
  coroutineDispatcher: CoroutineDispatcher,
  private val api: API,
  private val entriesRepo: EntriesRepo
) : UseCaseV2<UploadDiscoveryPostSearchUseCase.Params, PaginationParams>(coroutineDispatcher) {
  data class Params(val search: UploadDiscoverySearchUseCase.Params, val page: PaginationParams)

  override suspend fun execute(parameters: Params): Result<PaginationParams> = runCatching {
    val search = parameters.search
    /**
     * The cursor's sorting value is sent as its toString. requireNotNull throws when the answer
     * has no result, and runCatching turns that into a failure.
     */
    val posts = requireNotNull(
      api.methodsV2.searchPosts(
        search.searchText, search.sort, search.searchInTitles, search.editorialPosts, search.date, search.exactMatch,
        parameters.page.lastId, parameters.page.lastSortingValue?.toString()
      ).result
    )
    /**
     * Items with null data are dropped before the insert.
     */
    entriesRepo.insertAllV2(posts.items.mapNotNull { it.data }, "discovery-search-posts")
    PaginationParams(posts.lastId?.toInt(), posts.lastSortingValue?.toDoubleOrNull())
  }
}
