/*
 * Waits one second, then searches subsites by the query string and returns at most four of them as
 * DBMention values, or an empty list when the response has no result.
 */
package ru.galnelio.osnova.usecase.mentions

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import ru.galnelio.osnova.db.entities.DBMention
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MentionsRepo
import ru.galnelio.osnova.usecase.base.UseCase

class MentionsSearchUseCase @Inject constructor(
    private val repo: MentionsRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<String, List<DBMention>>(dispatcher) {
    override suspend fun execute(params: String): List<DBMention> {
        // The pause runs before every request and can be cancelled while the coroutine waits.
        delay(1000)
        return API.instance.methods.mentionsSearch(params).result?.also {
            // Receives the full result list, not just the four returned.
            repo.saveMentions(it)
        }?.take(4)?.map {
            // Only the first four found subsites are returned
            DBMention(it.id, it.name, it.avatarUrl, isVerified = it.isVerified)
        } ?: emptyList()
    }
}
