/*
 * Converts an SDK notification into its database entity, copying plain fields and wrapping the
 * user, achievement and meta parts into embedded values when they are present.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBNotification
import ru.galnelio.osnova.mapper.embeds.DBNotificationUserMapper
import ru.galnelio.osnova.sdk.model.Notification

class NotificationMapper @Inject constructor(
    private val dbNotificationUserMapper: DBNotificationUserMapper
) : Mapper<Notification, DBNotification> {

    /**
     * When text is null, the html is stored as the text as well. In the url, "#comment-" becomes
     * "?comment=", so ".../42#comment-7" is stored as ".../42?comment=7".
     */
    override fun convert(data: Notification): DBNotification {
        val notification = data
        return DBNotification(
            id = notification.id,
            lastId = notification.lastId,
            type = notification.type,
            status = notification.status,
            date = notification.date,
            text = notification.text ?: notification.html,
            html = notification.html,
            commentText = notification.commentText,
            url = notification.url?.replace("#comment-", "?comment="),
            icon = notification.icon,
            color = notification.color,
            user = notification.users?.firstOrNull()?.let {
                // Only the first entry of users is kept; a null or empty users list leaves user
                // null.
                Embeds.DBNotificationUser(it.id, it.name, it.avatarUrl)
            },
            achievement = notification.achievement?.let {
                Embeds.DBNotificationAchievement(it.id, it.previewUuid)
            },
            meta = notification.meta?.let {
                Embeds.DBNotificationMeta(
                    it.message,
                    it.title,
                    it.entityId,
                    it.entityType,
                )
            }
        )
    }
}
