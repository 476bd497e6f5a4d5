/*
 * Removes a post by running two sibling coroutines: a server delete request and a local update.
 * The local update drops the entry and decrements the cached subsite's entries counter.
 * withContext returns only once both jobs finish. Local removal does not wait for the server's
 * reply, and a failure in one job cancels the other.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.ApiUseCase

class RemovePostUseCase @Inject constructor(
    exceptionMapper: ExceptionMapperV3,
    private val entriesRepo: EntriesRepo,
    private val auth: Auth,
    private val api: API,
    private val dispatcher: CoroutineDispatcher
) : ApiUseCase<RemovePostUseCase.Params, Unit>(dispatcher, exceptionMapper) {

    data class Params(
        val postId: Int
    )

    override suspend fun run(params: Params) {
        withContext(dispatcher) {
            launch { api.methodsV2.removePost(params.postId) }

            launch {
                entriesRepo.entryRemove(params.postId)

                auth.getSubsite()?.let {
                    // A null counters object or count stays null. Otherwise the count goes down by
                    // one, so 5 becomes 4.
                    it.counters?.entries = if (it.counters?.entries != null) {
                        it.counters?.entries?.minus(1)
                    } else {
                        null
                    }
                    // The edited subsite is saved back through auth so the new count persists.
                    auth.setAccountInfo(it, true)
                }
            }
        }
    }
}
