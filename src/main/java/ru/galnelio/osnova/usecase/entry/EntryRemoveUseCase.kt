/*
 * Runs two steps in order: the v2 removePost call through API.instance, then
 * EntriesRepo.entryRemove with the same id.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Deletes the entry on the server, then its rows and blocks here.
 */
class EntryRemoveUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntryRemoveUseCase.Params, Unit>(dispatcher) {

    data class Params(val entryId: Int, val subsiteId: Int)

    override suspend fun execute(params: Params) {
        /**
         * The server call comes first; if it throws, the local entry is kept.
         */
        API.instance.methodsV2.removePost(params.entryId)
        entriesRepo.entryRemove(params.entryId)
    }
}
