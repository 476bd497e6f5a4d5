/*
 * Pins or unpins an entry in a subsite through the API, then saves the new pinned state in the
 * local entries repo.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class EntryPinUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntryPinUseCase.Params, Unit>(dispatcher) {
    data class Params(val entryId: Int, val subsiteId: Int, val isPinned: Boolean)

    override suspend fun execute(params: Params) {
        /**
         * Unpinning sends 0 in place of the entry id for that subsite.
         */
        API.instance.methods.contentPin(
            if (params.isPinned) params.entryId else 0,
            params.subsiteId
        )

        /**
         * Runs only after the API call returns, so an error thrown there leaves the local state
         * unchanged.
         */
        entriesRepo.setPinned(params.entryId, params.isPinned)
    }
}
