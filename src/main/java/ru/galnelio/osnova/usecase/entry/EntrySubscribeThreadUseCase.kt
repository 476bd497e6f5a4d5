/*
 * Subscribes to or unsubscribes from an entry's comment thread through the API. When the server
 * confirms, it records the subscription in EntriesRepo and returns its state.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class EntrySubscribeThreadUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntrySubscribeThreadUseCase.Params, Boolean>(dispatcher) {
    data class Params(val entryId: Int, val subscribe: Boolean)

    override suspend fun execute(params: Params): Boolean {
        val service = API.instance.methods
        /**
         * true becomes "subscribe", false becomes "unsubscribe".
         */
        val operation = if (params.subscribe) "subscribe" else "unsubscribe"

        val result = service.subscribeThread(params.entryId, operation).result

        return result?.let {
            // This return exits execute itself, so a false flag skips the repo update.
            if (!it.result) return false

            entriesRepo.updateThreadSubscription(params.entryId, it)
            // The state comes from the response, not from params; a null response yields false.
            it.subscribe
        } ?: false
    }
}
