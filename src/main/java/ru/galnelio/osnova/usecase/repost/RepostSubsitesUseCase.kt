/*
 * Fetches the subsites for an entry from the remote API, replaces the cached reposts for that
 * entry, then reads them back to decide the result pair of subsite id and repost flag.
 */
package ru.galnelio.osnova.usecase.repost

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class RepostSubsitesUseCase @Inject constructor(
        private val subsitesRepo: SubsitesRepo,
        dispatcher: CoroutineDispatcher
) : UseCase<Int, Pair<Int?, Boolean>>(dispatcher) {

    override suspend fun execute(params: Int): Pair<Int?, Boolean> {
        val entryId = params

        val items = API.instance.methodsV2.repostSubsites(entryId).result?.items ?: throw Exception("При запросе произошла ошибка")
        // Old reposts are cleared before saving, so the cache for this entry holds only what the
        // latest request returned.
        subsitesRepo.clearReposts(entryId)
        subsitesRepo.saveReposts(entryId, items)

        val subsites = subsitesRepo.getReposts(entryId)

        // Zero subsites, or two or more, give (null, false); exactly one subsite goes on to the
        // check below.
        if (subsites.size != 1) {
            return null to false
        } else {
            val subsite = subsites.single()
            // A single subsite that is not marked as the current user's is treated as a failed
            // request and throws; a null isMe counts as false.
            if (subsite.isMe == true) {
                return subsite.id to (subsite.isReposted == true)
            } else {
                throw Exception("При запросе произошла ошибка")
            }
        }
    }
}
