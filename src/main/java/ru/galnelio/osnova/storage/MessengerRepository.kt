/*
 * Converts messenger channels and messages from the SDK model into database entities through the
 * mappers, and writes each batch with a single MessengerDao call. saveChannels stores channels,
 * their members, and each last message's author and attachments. saveMessages adds messages with
 * their authors, the authors of their replies, and their attachments. updateMessage builds the
 * same rows for one message and hands them to replaceMessage. toAttachEntities links attachments
 * to a message id for all three.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.MessengerDao
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBMessengerAuthor
import ru.galnelio.osnova.db.entities.DBMessengerChannel
import ru.galnelio.osnova.db.entities.DBMessengerMessage
import ru.galnelio.osnova.mapper.AttachMapper
import ru.galnelio.osnova.mapper.MessengerAuthorMapper
import ru.galnelio.osnova.mapper.MessengerChannelMapper
import ru.galnelio.osnova.mapper.MessengerMessageMapper
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.messenger.Channel
import ru.galnelio.osnova.sdk.model.messenger.Message

class MessengerRepository @Inject constructor(
	database: AppDatabase,
	val dao: MessengerDao,
	val attachMapper: AttachMapper,
	val messengerAuthorMapper: MessengerAuthorMapper,
	val messengerChannelMapper: MessengerChannelMapper,
	val messengerMessageMapper: MessengerMessageMapper
) : Repo<MessengerDao>(database) {

	fun saveChannels(channels: List<Channel>, isNew: Boolean) {
		val channelEntities = mutableListOf<DBMessengerChannel>()
		val authorEntities = mutableListOf<DBMessengerAuthor>()
		val mediaEntities = mutableListOf<DBAttach>()
		channels.forEach { channel ->
			val currentChannelEntity = messengerChannelMapper.convert(channel)
			// Member rows carry the channel's idOriginal as chId. The last message's author,
			// converted below, gets no chId.
			val currentAuthorEntities = channel.members.map { author ->
				messengerAuthorMapper.convert(author).apply { chId = channel.idOriginal }
			}
			val lastMessageAuthor = channel.lastMessage?.author?.let {
				messengerAuthorMapper.convert(it)
			}
			channelEntities.add(currentChannelEntity)
			// An author who is both a member and the last message's author is added twice, once
			// without chId and once with it. Nothing here removes duplicates.
			lastMessageAuthor?.let { authorEntities.add(it) }
			authorEntities.addAll(currentAuthorEntities)
			// With no last message the receiver id is null, so no attachments are added. Otherwise
			// the last message's media are linked to its id.
			mediaEntities.addAll(channel.lastMessage?.id.toAttachEntities(channel.lastMessage?.media ?: emptyList()))
		}
		// Only channels, authors and attachments are written here; the last message itself is not
		// stored as a message row.
		dao.saveChannelData(
			channels = channelEntities,
			messages = emptyList(),
			attaches = mediaEntities,
			authors = authorEntities,
			clear = isNew
		)
	}

	/**
	 * Returns an empty list when the receiver id is null or attaches is null or empty. Each
	 * attachment gets an empty tag, comment id 0 and its list index as position, so three attaches get indices
	 * 0, 1 and 2.
	 */
	fun String?.toAttachEntities(
		attaches: List<Attach>?
	): List<DBAttach> {
		return if (this != null && attaches != null && attaches.isNotEmpty()) {
			attaches.mapIndexed { index, attach ->
				attachMapper.convertWithTag(
					attach = attach,
					tag = "",
					commentId = 0,
					position = index
				).apply {
					// The label points to the String receiver, the message id, and not to the
					// DBAttach being built.
					mId = this@toAttachEntities
				}
			}
		} else emptyList()
	}

	fun saveMessages(
		channelId: String,
		messages: List<Message>,
	): Int {
		val messageEntities = mutableListOf<DBMessengerMessage>()
		val mediaEntities = mutableListOf<DBAttach>()
		val authorEntities = mutableListOf<DBMessengerAuthor>()
		messages.forEach { message ->
			message.id ?: return@forEach
			// A reply author is stored only when the reply has a non-empty id.
			message.replyTo?.let {
				if (!it.id.isNullOrEmpty()) {
					it.channel?.id?.let { replyChannelId ->
						Embeds.MessengerChannel(
							id = replyChannelId,
							idOriginal = message.channel?.idOriginal,
							type = message.channel?.type ?: 0
						)
					}
					it.author?.let { replyAuthor ->
						authorEntities.add(messengerAuthorMapper.convert(replyAuthor))
					}
				}
			}
			val messageEntity = MessengerMessageMapper.toDbMessageWithReply(
				message = message,
				reply = message.replyTo
			)
			messageEntities.add(messageEntity)
			// Attachments are keyed by the mapped entity's messageId, so they match the stored
			// message row.
			mediaEntities.addAll(messageEntity.messageId.toAttachEntities(message.media ?: emptyList()))
			message.author?.let {
				authorEntities.add(messengerAuthorMapper.convert(it))
			}
		}
		// Unlike saveChannels, this never passes clear as true.
		dao.saveChannelData(
			channels = listOf(),
			messages = messageEntities,
			attaches = mediaEntities,
			authors = authorEntities,
			clear = false
		)
		return messages.size
	}

	/**
	 * messageId names the stored message to replace. The new rows are built from it exactly as
	 * saveMessages builds them.
	 */
	fun updateMessage(messageId: String, it: Message) {
		val messageEntity = mutableListOf<DBMessengerMessage>()
		val authorEntities = mutableListOf<DBMessengerAuthor>()
		val attachEntities = mutableListOf<DBAttach>()

		it.replyTo?.let { reply ->
			if (!reply.id.isNullOrEmpty()) {
				reply.channel?.id?.let { replyChannelId ->
					Embeds.MessengerChannel(
						id = replyChannelId,
						idOriginal = it.channel?.idOriginal,
						type = it.channel?.type ?: 0
					)
				}
				reply.author?.let { replyAuthor ->
					authorEntities.add(messengerAuthorMapper.convert(replyAuthor))
				}
			}
		}
		val messageToReplace = MessengerMessageMapper.toDbMessageWithReply(it, it.replyTo)
		it.author?.let { author -> authorEntities.add(messengerAuthorMapper.convert(author)) }
		messageEntity.add(messageToReplace)
		attachEntities.addAll(messageToReplace.messageId.toAttachEntities(it.media ?: emptyList()))

		// Each list is copied into an ArrayList before the DAO call, and no channel rows are
		// passed.
		dao.replaceMessage(
			messageId = messageId,
			channels = listOf(),
			messages = ArrayList(messageEntity),
			attaches = ArrayList(attachEntities),
			authors = ArrayList(authorEntities)
		)
	}
}
