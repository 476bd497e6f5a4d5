/*
 * Records an entry's hit count in the local entries repo only, without any network call.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class EntryHitsUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntryHitsUseCase.Params, Unit>(dispatcher) {
    /**
     * hits is stored as given, with no check on its range.
     */
    data class Params(val entryId: Int, val hits: Int)

    override suspend fun execute(params: Params) {
        entriesRepo.updateHits(params.entryId, params.hits)
    }
}
