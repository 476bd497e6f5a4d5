/*
 * Converts a stored notification into the model used by the app, mapping the numeric status to an
 * enum value, the achievement preview uuid to a URL, and the meta entity type to a banned-content
 * kind.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.core_model.notifications.bannedContent.BannedContentType
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.osnova.db.entities.DBNotification
import ru.galnelio.osnova.models.NotificationModel

class NotificationModelMapper @Inject constructor() : Mapper<DBNotification, NotificationModel> {

    companion object {

        /**
         * The status is looked up by its code with first, so a stored status that matches no
         * NotificationModel.Status code throws NoSuchElementException instead of yielding a
         * default.
         */
        fun toModel(data: DBNotification): NotificationModel =
            NotificationModel(
                id = data.id,
                lastId = data.lastId,
                type = data.type,
                status = NotificationModel.Status.values().first { it.code == data.status },
                date = data.date,
                text = data.text,
                html = data.html,
                commentText = data.commentText,
                url = data.url,
                icon = data.icon,
                color = data.color,
                user = data.user?.let { NotificationModel.User(id = it.id, name = it.name, avatarUrl = it.avatarUrl) },
                achievement = data.achievement?.let {
                    // The preview uuid is turned into a full image URL by Leonardo.buildRawUrl.
                    NotificationModel.Achievement(it.id, Leonardo.buildRawUrl(it.previewUuid))
                },
                meta = data.meta?.let {
                    // The stored entity type is matched against the enum constant names regardless
                    // of letter case.
                    val entityType = BannedContentType.entries.firstOrNull { e -> e.name.equals(it.entityType, ignoreCase = true) }
                    // If no constant matches, the whole meta becomes null, so the message, title
                    // and entity id are dropped along with it.
                    entityType?.let { entityType -> NotificationModel.Meta(it.message, it.title, it.entityId, entityType) }
                }
            )

    }

    override fun convert(item: DBNotification): NotificationModel = toModel(item)

}
