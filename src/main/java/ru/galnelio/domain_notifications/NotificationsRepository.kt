/*
 * Fetches the banned-content details for one item by its type and id, returned directly rather
 * than as a Result.
 */
package ru.galnelio.domain_notifications

import ru.galnelio.core_model.notifications.bannedContent.BannedContent
import ru.galnelio.core_model.notifications.bannedContent.BannedContentType

interface NotificationsRepository {
    suspend fun getBannedContent(type: BannedContentType, id: Long): BannedContent
}
