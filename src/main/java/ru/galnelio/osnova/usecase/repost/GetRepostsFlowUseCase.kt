/*
 * Streams the stored reposts as Either-wrapped lists, reading the local entries table that
 * UploadRepostsUseCase fills page by page.
 */
package ru.galnelio.osnova.usecase.repost

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.FlowUseCase

class GetRepostsFlowUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  private val entriesRepo: EntriesRepo
) : FlowUseCase<Int, List<EntryPojoMini>>(dispatcher) {
  /**
   * Each change to the stored rows re-emits the whole list, always as a success.
   */
  override fun createFlow(params: Int): Flow<Either<List<EntryPojoMini>>> {
    // UploadRepostsUseCase stores the reposts under the empty tag.
    return RepostsMapFlow(entriesRepo.dao.observeMiniByKey(String()))
  }
}
