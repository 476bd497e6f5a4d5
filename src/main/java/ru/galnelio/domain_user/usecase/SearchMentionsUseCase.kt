/*
 * Suggests at most five mentions for a query, either by loading reply-thread authors by id or by
 * calling the repository's mention search. Both paths sort the user nicknamed chatgptbot last, and
 * any search that finds that user stores it in an instance field so author lists can include it.
 */
package ru.galnelio.domain_user.usecase

import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.core_model.user.MentionModel
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class SearchMentionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : UseCaseV2<SearchMentionsUseCase.Param, List<MentionModel>>(dispatcher) {

    companion object {
        private const val defaultValue = 0
    }

    data class Param(
        val query: String,
        val replyThreadAuthorsIds: List<Int>?
    )

    override suspend fun execute(parameters: Param): Result<List<MentionModel>> {
        if (parameters.query.isEmpty()
            && !parameters.replyThreadAuthorsIds.isNullOrEmpty()
        ) {
            // Authors whose lookup fails or yields null are dropped by mapNotNull, so the list can
            // be shorter than the id list.
            val mentions = parameters.replyThreadAuthorsIds.mapNotNull { id ->
                userRepository.getUser(id.toLong(), true).getOrNull()
                    .let { user ->
                        if (user != null) {
                            MentionModel(
                                id = user.id,
                                name = user.name,
                                nickname = user.nickname,
                                avatar = user.avatar,
                                badgeId = user.badgeId)
                        } else {
                            return@let null
                        }
                    }
            }

            if (mentions.any { it.nickname == "chatgptbot" }) {
                // The sort key is false for everyone but the bot, so it moves to the end while the
                // others keep their order; with five or more others, take(5) drops it.
                val mentions = mentions.sortedBy { it.nickname.equals("chatgptbot") }
                    .take(5)

                return Result.success(mentions)
            } else {
                // The cached bot is appended only when one was found; otherwise the authors alone
                // are used.
                val copy = mentions + listOfNotNull(getCachedChatgpt())

                val mentions = copy.sortedBy { it.nickname.equals("chatgptbot") }
                    .take(5)

                return Result.success(mentions)
            }
        } else {
            // An empty query reaches this branch only when there are no author ids, and it
            // searches with null instead.
            val result = handleSearchQuery(parameters.query.ifEmpty { null })

            // A failed search is returned as it is.
            val nonNullMentions = result.getOrNull() ?: return result
            val mentions = nonNullMentions.sortedBy { it.nickname.equals("chatgptbot") }
                .take(5)

            return Result.success(mentions)
        }
    }

    private var cachedChatgptBot: MentionModel? = null

    private suspend fun getCachedChatgpt(): MentionModel? {
        // A null cache forces a fresh search on each call until some search finds the bot.
        if (cachedChatgptBot != null) return cachedChatgptBot

        val mentions = handleSearchQuery(null).getOrNull() ?: return null
        val mention = mentions
            .find { it.nickname.equals("chatgptbot") }
        cachedChatgptBot = mention

        return cachedChatgptBot
    }

    private suspend fun handleSearchQuery(query: String?): Result<List<MentionModel>> {
        val result = userRepository.searchMentions(query)

        // while the bot is not cached yet,
        // look for the chat gpt bot among the found mentions
        if (cachedChatgptBot == null) {
            val mentions = result.getOrNull()
            val mention = mentions?.find { it.nickname.equals("chatgptbot") }
            cachedChatgptBot = mention
        }

        return result
    }
}
