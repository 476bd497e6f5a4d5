/*
 * Fetches one page of a post's reposts from the API and stores it locally, returning a next-page
 * cursor.
 */
package ru.galnelio.osnova.usecase.repost

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.UseCase

class UploadRepostsUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  private val api: API,
  private val entriesRepo: EntriesRepo
) : UseCase<UploadRepostsUseCase.Params, Int?>(dispatcher) {
  override suspend fun execute(params: Params): Int? {
    val isFirstPage = params.lastId == null
    val response = api.methodsV2.contentReposts(params.postId, params.lastId)
    // A missing result or item list gives an empty page; data that is not EntryV2 throws before
    // anything is stored.
    val entries = response.result?.items?.map { it.data as EntryV2 }.orEmpty()
    entriesRepo.withTransaction {
      // Only the first page (null lastId) clears the stored reposts (kept under the empty tag);
      // later pages append.
      if (isFirstPage) {
        entriesRepo.clearEntries(String())
      }
      entriesRepo.insertAllV2(entries, String())
    }
    // Id of the last entry, the lastId for the next page; null when the page is empty.
    return entries.lastOrNull()?.id
  }

  data class Params(
    val postId: Int,
    val lastId: Int?
  )
}
