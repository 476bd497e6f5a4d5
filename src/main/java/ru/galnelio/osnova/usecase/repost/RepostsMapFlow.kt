/*
 * Turns a stream of stored repost lists into a stream of Either.Success values by wrapping each
 * list through RepostsMapFlowCollector.
 */
package ru.galnelio.osnova.usecase.repost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.EntryPojoMini

class RepostsMapFlow(
  private val upstream: Flow<List<EntryPojoMini>>
) : Flow<Either.Success<List<EntryPojoMini>>> {
  override suspend fun collect(collector: FlowCollector<Either.Success<List<EntryPojoMini>>>) {
    // Runs only when collected.
    upstream.collect(RepostsMapFlowCollector(collector))
  }
}
