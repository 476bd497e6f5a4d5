/*
 * Loads banned content by type and id from the notifications repository, passing comments through
 * unchanged and shortening posts before returning them.
 */
package ru.galnelio.domain_notifications.usecase

import javax.inject.Inject

import ru.galnelio.core_model.notifications.bannedContent.BannedContent
import ru.galnelio.core_model.notifications.bannedContent.BannedContentType
import ru.galnelio.domain_notifications.NotificationsRepository
import ru.galnelio.osnova.usecase.UseCaseV3

class GetBannedContentUseCase @Inject constructor(
    private val repository: NotificationsRepository
) : UseCaseV3<GetBannedContentUseCase.Param, BannedContent>() {
    override suspend fun execute(param: Param): BannedContent {
        // This when has no else branch, so it must cover every BannedContent subtype; take(2)
        // keeps all blocks when there are fewer, e.g. 5 blocks become 2 and 1 stays 1.
        return when (val banned = repository.getBannedContent(param.type, param.contentId)) {
            is BannedContent.Comment -> banned
            // A banned post keeps only its first two blocks
            is BannedContent.Post -> banned.copy(
                post = banned.post.copy(blocks = banned.post.blocks.take(2))
            )
        }
    }

    /**
     * Identifies the banned item to load by its content type and numeric id.
     */
    data class Param(val type: BannedContentType, val contentId: Long)
}
