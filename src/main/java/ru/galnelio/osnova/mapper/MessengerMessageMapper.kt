/*
 * Converts SDK messenger messages into database entities, optionally with an embedded copy of the
 * message they reply to. toDbMessage builds the base entity with no reply. toDbMessageWithReply
 * reuses that result and fills in the reply afterwards, while convert only produces the version
 * without a reply.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBMessengerMessage
import ru.galnelio.osnova.sdk.model.messenger.Message

class MessengerMessageMapper @Inject constructor() : Mapper<Message, DBMessengerMessage> {

    companion object {
        /**
         * A missing message id or channel id becomes an empty string, and a missing channel type
         * becomes 0, so the embedded channel is created even when the message has no channel.
         */
        fun toDbMessage(data: Message): DBMessengerMessage {
            val channel = data.channel

            return DBMessengerMessage(
                messageId = data.id ?: "",
                type = data.type,
                status = data.status,
                authorId = data.author?.id,

                text = data.text,
                replyTo = null,

                removed = data.removed,

                dtCreated = data.getDtCreatedToLong(),

                channel = Embeds.MessengerChannel(
                    id = channel?.id ?: "",
                    idOriginal = channel?.idOriginal,
                    type = channel?.type ?: 0,
                ),

                paramsJson = data.params
            )
        }

        /**
         * Relies on replyTo being mutable on the entity, because it is assigned after toDbMessage
         * has built the entity.
         */
        fun toDbMessageWithReply(message: Message, reply: Message?): DBMessengerMessage {
            return with(toDbMessage(message)) {
                replyTo = reply?.run {
                    // A reply with a null or empty id gives no replyTo at all. The labelled return
                    // leaves only the run block, so the entity is still returned.
                    if (id.isNullOrEmpty()) return@run null

                    Embeds.MessengerReplyTo(
                        id = id!!,
                        type = type,
                        authorId = author?.id,
                        authorTitle = author?.title,
                        status = status,
                        text = text,
                        removed = removed,
                        mediaCount = media?.size ?: 0
                    )
                }

                this
            }
        }
    }

    /**
     * List conversion through mapList goes through here, so messages converted this way never
     * carry reply data.
     */
    override fun convert(item: Message): DBMessengerMessage = toDbMessage(item)

}
