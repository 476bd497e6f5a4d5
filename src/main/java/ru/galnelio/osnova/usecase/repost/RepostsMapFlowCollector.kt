/*
 * Wraps each list from the upstream flow in Either.Success and passes it on to the downstream
 * collector.
 */
package ru.galnelio.osnova.usecase.repost

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.EntryPojoMini

class RepostsMapFlowCollector(
  private val downstream: FlowCollector<Either.Success<List<EntryPojoMini>>>
) : FlowCollector<List<EntryPojoMini>> {
  override suspend fun emit(value: List<EntryPojoMini>) {
    // Suspends until downstream takes the value.
    downstream.emit(
      Either.Success(value)
    )
  }
}
