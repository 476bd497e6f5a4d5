/*
 * Returns an entry from the local database, optionally refreshing it from the server first and
 * storing it under "entry-<id>". getEntryUrl reads only the stored copy.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.UseCase
import ru.galnelio.osnova.valueOrNull

/**
 * Reads an entry from the database; with updateState it is first loaded from the server and stored.
 */
class EntryUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntryUseCase.Params, EntryPOJO>(dispatcher) {

    data class Params(val id: Int, val updateState: Boolean)

    override suspend fun execute(parameters: Params): EntryPOJO {
        if (parameters.updateState) {
            // A null server result is skipped without error, and the stored copy is returned as it
            // is.
            API.instance.methodsV2.content(parameters.id).result?.let {
                entriesRepo.insertAllV2(listOf(it), "entry-${parameters.id}")
            }
        }
        return entriesRepo.dao.getEntryPojo(parameters.id)
    }

    /**
     * Params(id, false) skips the network. Any failure caught by executeCatching becomes a null
     * URL through valueOrNull.
     */
    suspend fun getEntryUrl(id: Int): String? = executeCatching(Params(id, false)).valueOrNull()?.url
}
