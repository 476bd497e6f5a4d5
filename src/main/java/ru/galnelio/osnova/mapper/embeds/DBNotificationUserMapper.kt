/*
 * Converts a notification's user into the embedded user record kept in the database, carrying only
 * the identity and avatar fields.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.Notification

class DBNotificationUserMapper @Inject constructor() : Mapper<Notification.User, Embeds.DBNotificationUser> {
    override fun convert(data: Notification.User): Embeds.DBNotificationUser {
        // id, name and avatarUrl are copied as is.
        return Embeds.DBNotificationUser(
            id = data.id,
            name = data.name,
            avatarUrl = data.avatarUrl
        )
    }
}
