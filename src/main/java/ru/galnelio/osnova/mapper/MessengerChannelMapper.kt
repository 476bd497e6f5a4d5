/*
 * Builds the database entity for a messenger channel from the SDK channel model. The companion
 * function first flattens the channel's last message into an embedded value, then fills a freshly
 * constructed entity field by field, and convert simply delegates to it. Most fields are copied
 * unchanged, and only the id, picture and last message are derived.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBMessengerChannel
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.messenger.Channel

class MessengerChannelMapper @Inject constructor() : Mapper<Channel, DBMessengerChannel> {

    companion object {

        fun toDbChannel(data: Channel): DBMessengerChannel {
            val lastMessage = data.lastMessage

            // A last message is embedded only when both the message and its id are present;
            // otherwise the channel keeps no last message. The id is stored as a string via
            // toString, and a null media list counts as zero media.
            val lastMessageModel = if (lastMessage == null || lastMessage.id == null) null
            else Embeds.MessengerLastMessage(
                id = lastMessage.id.toString(),
                type = lastMessage.type,
                authorId = lastMessage.author?.id,
                authorTitle = lastMessage.author?.title,
                authorLastSeen = lastMessage.author?.lastSeen,
                text = lastMessage.text,
                status = lastMessage.status,
                removed = lastMessage.removed,
                dtCreated = lastMessage.getDtCreatedToLong(),
                mediaCount = lastMessage.media?.size ?: 0,
                paramsJson = lastMessage.params
            )

            // The entity is built with a no-argument constructor and then filled through mutable
            // properties, so any field not assigned below keeps its constructor default.
            return DBMessengerChannel().also {
                it.idOriginal = data.idOriginal
                // A channel without an id gets an empty string as its channelId rather than null.
                it.channelId = data.id ?: ""
                it.type = data.type
                it.title = data.title
                it.description = data.description
                // Same picture rule as for authors: a uuid-based URL when pictureData yields one,
                // otherwise a scaled crop of the plain picture.
                it.picture = with(LeonardoOsnova) {
                    toLeonardoImageUrl(data.pictureData?.data?.uuid)
                        ?: scaledCropUrl(data.picture)
                }

                // May be null, following the rule above.
                it.lastMessage = lastMessageModel
                it.dtCreated = data.dtCreated
                it.dtUpdated = data.dtUpdated
                it.dtLeave = data.dtLeave

                it.pendingAcceptance = data.pendingAcceptance

                it.role = data.role
                it.membersCount = data.membersCount
                it.unreadCount = data.unreadCount

                it.isMuted = data.isMuted
                it.isEnabledMessenger = data.isEnabledMessenger
                it.isIgnored = data.isIgnored
                it.ignoredType = data.ignoredType
                it.isBanned = data.isBanned
                it.isVerified = data.isVerified
                it.isInexistent = data.isInexistent
                it.isNew = data.isNew
            }
        }

    }

    override fun convert(item: Channel): DBMessengerChannel = toDbChannel(item)

}
