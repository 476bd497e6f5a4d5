/*
 * Applies messenger socket events from topics prefixed "m:" to local storage and to the listener
 * of WebSocketIOHandlersMessenger. handleEvent parses the JSON into WebSocketPayload with Gson and
 * switches on its action. Read marks and message removals go straight to the repository DAO. A new
 * message saves its channel, refreshes the unread counter, stores or updates the message and may
 * raise a MessengerNotification. Typing events are passed to the listener.
 */
package ru.galnelio.osnova.util.helper.websocketio

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.messenger.Messenger
import ru.galnelio.osnova.sdk.model.messenger.Author
import ru.galnelio.osnova.sdk.model.messenger.Channel
import ru.galnelio.osnova.sdk.model.messenger.Message
import ru.galnelio.osnova.storage.MessengerRepository
import timber.log.Timber

class MessengerEventsHandler(
	val gson: Gson?,
	val auth: Auth,
	val messengerRepository: MessengerRepository,
	val messenger: Messenger,
	val webSocketHandlers: WebSocketIOHandlersMessenger
) : WebSocketEventHandler() {

	override fun supportedTypes() = arrayOf("messenger_event")

	override fun acceptsTopic(topic: String?): Boolean {
		return (topic != null && topic.startsWith("m:"))
	}

	/**
	 * Returns false only when Gson is absent or parsing yields null; a thrown parse error, a
	 * missing or unknown action and every handled action end in true, and exceptions are logged
	 * rather than rethrown.
	 */
	override fun handleEvent(dataObject: JSONObject?): Boolean {
		try {

			val payload = gson?.fromJson(
				"$dataObject",
				object: TypeToken<WebSocketPayload>(){}
			) ?: return false

			// A payload without action counts as handled.
			when (payload.action ?: return true) {
				"markAsRead" -> {
					val channelId = payload.channelId
					val messageId = payload.beforeTimeMillis
					// beforeTimeMillis is 0 when beforeTime is missing, so a read mark without a
					// time is dropped.
					if ((channelId != null) && messageId > 0) {
						messengerRepository.dao
							.markAsRead(messageId, channelId)
					}
				}
				"addMessage" -> {
					val channel = payload.channel
					val message = payload.message
					val idTemp = payload.idTmp

					if (channel != null) {
						messengerRepository
							.saveChannels(listOf(channel), false)

						// The counter is re-read from the DAO after the channel save, so it
						// includes that channel.
						messenger.counter.value = messengerRepository
							.dao.unreadCounter
					}

					if (message != null) {
						// A message is kept only together with a channel whose id is non-empty;
						// otherwise it is skipped, but the event still counts as handled.
						val channelId = channel?.id ?: return true
						if (channelId.isEmpty()) return true

						// Without idTmp the message is saved as new. With idTmp and the current
						// user as author, the message goes to updateMessage keyed by idTmp as a
						// string. An idTmp on another user's message still goes through
						// saveMessages.
						if (idTemp == null) {
							messengerRepository.saveMessages(
								channelId,
								listOf(message)
							)
						} else if (auth.isCurrentUser(message.author?.id?.toIntOrNull())) {
							messengerRepository.updateMessage(
								"$idTemp",
								message
							)
						} else {
							messengerRepository.saveMessages(
								channelId,
								listOf(message)
							)
						}

						val id = message.id
						val channelName = message.author?.id
						val channelTitle = message.author?.title
						val text = message.text
						val author = message.author?.picture

						// A notification needs an author other than the current user, a channel
						// neither ignored nor muted, and a non-empty message id and author title;
						// null or empty text is shown as the picture emoji.
						if (!auth.isCurrentUser(channelName?.toIntOrNull()) &&
							!channel.isIgnored &&
							!channel.isMuted &&
							id?.isNotEmpty() == true &&
							channelTitle?.isNotEmpty() == true
						) {
							webSocketHandlers
								.listener
								.onNewMessage(
									WebSocketPayload.MessengerNotification(
										channelId,
										id,
										message.getDtCreatedToLong(),
										channelTitle,
										if (text.isNullOrEmpty()) "🖼" else text,
										authorAvatar = author
									)
								)
						}
					}
				}
				"messagesRemoved" -> {
					val channelId = payload.channelId
					val messagesIds = payload.messagesIds
					if ((channelId != null) && messagesIds != null && messagesIds.isNotEmpty()) {
						messengerRepository.dao
							.deleteMessages(channelId, messagesIds)
					}
				}
				"typing" -> {
					val author = payload.author
					val channelId = payload.channelId
					// Typing data is forwarded without null checks and stamped with the local
					// receive time.
					webSocketHandlers
						.listener
						.onTyping(
							WebSocketPayload.TypingData(
								System.currentTimeMillis(),
								channelId,
								author
							)
						)
				}
			}

		}catch (e: Exception) {
			// Timber.tag applies only to the next log call, so it must directly precede Timber.e.
			Timber.tag(logTag)
			Timber.e(e)
		}

		return true
	}

	/** Payload class */
	class WebSocketPayload {
		/** Payload data class */
		data class MessengerNotification(
			val channelId: String,
			val messageId: String,
			val dtCreated: Long,
			val authorName: String,
			val text: String,
			val authorAvatar: String?
		)

		data class TypingData(
			val time: Long,
			val channelId: String?,
			val author: Author?
		)

		@SerializedName("action")
		@Expose
		val action: String? = null

		@SerializedName("type")
		@Expose
		private val type: String? = null

		@SerializedName("channel")
		@Expose
		val channel: Channel? = null

		@SerializedName("message")
		@Expose
		val message: Message? = null

		@SerializedName("channelId")
		@Expose
		val channelId: String? = null

		@SerializedName("author")
		@Expose
		val author: Author? = null

		@SerializedName("messagesIds")
		@Expose
		val messagesIds: List<String>? = null

		@SerializedName("beforeTime")
		@Expose
		private val beforeTime: Double? = null

		@SerializedName("idTmp")
		@Expose
		val idTmp: Long? = null

		/**
		 * Values below 10^12 are multiplied by 1000 and larger ones kept. For example,
		 * 1600000000.5 gives 1600000000500, 1600000000500.0 stays 1600000000500, and a missing
		 * value gives 0.
		 */
		val beforeTimeMillis: Long get() {
			val time = beforeTime ?: 0.0
			val mult = (if (time < 1_000_000_000_000)
				1000
			else
				1)
			return (time * mult).toLong()
		}

		/**
		 * Compares all nine serialized fields, including the private type and beforeTime.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is WebSocketPayload) return false

			if (action != other.action) return false
			if (type != other.type) return false
			if (channel != other.channel) return false
			if (message != other.message) return false
			if (channelId != other.channelId) return false
			if (author != other.author) return false
			if (messagesIds != other.messagesIds) return false
			if (beforeTime != other.beforeTime) return false
			if (idTmp != other.idTmp) return false

			return true
		}

		/**
		 * Combines the same nine fields in the same order, with null fields adding 0, so it stays
		 * consistent with equals.
		 */
		override fun hashCode(): Int {
			var result = action?.hashCode() ?: 0
			result = 31 * result + (type?.hashCode() ?: 0)
			result = 31 * result + (channel?.hashCode() ?: 0)
			result = 31 * result + (message?.hashCode() ?: 0)
			result = 31 * result + (channelId?.hashCode() ?: 0)
			result = 31 * result + (author?.hashCode() ?: 0)
			result = 31 * result + (messagesIds?.hashCode() ?: 0)
			result = 31 * result + (beforeTime?.hashCode() ?: 0)
			result = 31 * result + (idTmp?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String {
			return "WebSocketPayload(" +
				"action=$action, " +
				"type=$type, " +
				"channel=$channel, " +
				"message=$message, " +
				"channelId=$channelId, " +
				"author=$author, " +
				"messagesIds=$messagesIds, " +
				"beforeTime=$beforeTime, " +
				"idTmp=$idTmp" +
				")"
		}
	}

	companion object {
		val logTag = MessengerEventsHandler::class.simpleName ?: ""
	}
}
