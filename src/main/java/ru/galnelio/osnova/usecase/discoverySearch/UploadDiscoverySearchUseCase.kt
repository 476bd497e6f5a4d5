/*
 * Runs a discovery search by fetching matching blogs, topics and posts from the API at the same
 * time. It saves all three result sets to local storage under discovery-search keys in one
 * transaction, then returns the paging cursor from the posts response. The posts request carries
 * every caller filter; the blogs and topics requests use only the search text.
 */
package ru.galnelio.osnova.usecase.discoverySearch

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCaseV2

class UploadDiscoverySearchUseCase @Inject constructor(
  coroutineDispatcher: CoroutineDispatcher,
  private val api: API,
  private val entriesRepo: EntriesRepo,
  private val subsitesRepo: SubsitesRepo
) : UseCaseV2<UploadDiscoverySearchUseCase.Params, PaginationParams>(coroutineDispatcher) {
  data class Params(
    val searchText: String,
    val sort: String?,
    val date: Long?,
    val exactMatch: Boolean,
    val searchInTitles: Boolean,
    val editorialPosts: Boolean
  )

  /**
   * runCatching turns any thrown error into a failed Result, including requireNotNull failing on a
   * response with no result.
   */
  override suspend fun execute(params: Params): Result<PaginationParams> = runCatching {
    /**
     * withContext waits for all three async children before it returns, so the awaits below get
     * finished values. A failure in one child cancels the other two.
     */
    val (blogs, topics, posts) = withContext(coroutineDispatcher) {
      val blogsDeferred = async {
        requireNotNull(api.methodsV2.searchBlogs(params.searchText, 1, 0).result)
          .items.mapNotNull { it.data }
      }
      val topicsDeferred = async {
        requireNotNull(api.methodsV2.searchTopics(params.searchText, 2, 0).result)
          .items.mapNotNull { it.data }
      }
      val postsDeferred = async {
        requireNotNull(
          api.methodsV2.searchPosts(
            params.searchText,
            params.sort,
            params.searchInTitles,
            params.editorialPosts,
            params.date,
            params.exactMatch,
            null,
            null
          ).result
        )
      }

      Triple(blogsDeferred, topicsDeferred, postsDeferred)
    }

    val blogsResult = blogs.await()
    val topicsResult = topics.await()
    val postsResult = posts.await()

    /**
     * Posts with null data are dropped, but the cursor still comes from the whole response.
     */
    val entries = postsResult.items.mapNotNull { it.data }

    /**
     * The three inserts share one transaction so they are applied together.
     */
    entriesRepo.withTransaction {
      subsitesRepo.addSubsites(blogsResult, "discovery-search-blogs")
      subsitesRepo.addSubsites(topicsResult, "discovery-search-topics")
      entriesRepo.insertAllV2(entries, "discovery-search-posts")
    }

    delay(1000)
    /**
     * A missing lastId, or a lastSortingValue that will not parse, becomes null: "12.5" gives
     * 12.5, "abc" gives null.
     */
    PaginationParams(postsResult.lastId?.toInt(), postsResult.lastSortingValue?.toDoubleOrNull())
  }

  companion object
}
