/*
 * Creates or removes a repost of an entry on behalf of a subsite through the remote API, caches
 * the returned repost against the entry, and returns it.
 */
package ru.galnelio.osnova.usecase.repost

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Repost
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class RepostUseCase @Inject constructor(
        private val entriesRepo: EntriesRepo,
        dispatcher: CoroutineDispatcher
) : UseCase<RepostUseCase.Params, Repost>(dispatcher) {

    data class Params(
            val entryId: Int,
            val subsiteId: Int,
            val action: Action
    ) {
        enum class Action {
            CREATE, REMOVE
        }
    }

    override suspend fun execute(params: Params): Repost {
        // The action picks the API call, and both calls are unwrapped the same way. A null result
        // throws, so nothing is saved in that case.
        val result = when(params.action) {
            Params.Action.CREATE -> API.instance.methods.createRepost(params.entryId, params.subsiteId)
            Params.Action.REMOVE -> API.instance.methods.removeRepost(params.entryId, params.subsiteId)
        }.result ?: throw Exception("При запросе произошла ошибка")

        // The cache is updated before returning, so later reads of this entry see the new repost
        // state.
        entriesRepo.saveRepost(params.entryId, result)

        return result
    }
}
