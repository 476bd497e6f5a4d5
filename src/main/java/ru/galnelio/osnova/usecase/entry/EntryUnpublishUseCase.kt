/*
 * Unpublishes an entry on the server, then removes it from local storage and lowers its subsite's
 * entry count by one. When the subsite belongs to the signed-in user, the count changes on the
 * subsite cached by Auth; otherwise it changes in SubsitesRepo. A subsiteId of 0 skips the count
 * step.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class EntryUnpublishUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    private val subsitesRepo: SubsitesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntryUnpublishUseCase.Params, Unit>(dispatcher) {

    data class Params(val entryId: Int, val reason: String, val subsiteId: Int)

    override suspend fun execute(params: Params) {
        val result =
            API.instance.methods.contentUnpublish(params.entryId, params.reason).result?.result
        /**
         * A null response or a false result throws before any local change, so the stored entry
         * and counts stay as they were.
         */
        if (result != true) throw Exception("При запросе произошла ошибка")
        entriesRepo.entryRemove(params.entryId)
        if (params.subsiteId == 0) return
        if (Auth.instance
                .isCurrentUser(params.subsiteId)
        ) {
            // The signed-in user's own subsite is updated locally
            Auth.instance.getSubsite()?.apply {
                // If counters is null nothing changes; if only entries is null it stays null. The
                // subsite is saved either way.
                counters?.let { it.entries = counters?.entries?.minus(1) }
                Auth.instance.updateSubsite(this)
            }
        } else {
            // Reads the stored count and writes it back minus one, so a count of 5 becomes 4.
            subsitesRepo.updateEntriesCount(
                params.subsiteId,
                subsitesRepo.getEntriesCount(params.subsiteId) - 1
            )
        }
    }
}
