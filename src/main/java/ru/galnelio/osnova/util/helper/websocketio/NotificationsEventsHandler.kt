/*
 * Turns socket events on topics prefixed "mobile:" into in-app notifications. handleEvent parses
 * the JSON into WebSocketPayload, which converts itself to a Notification through toNotification,
 * and passes any result to WebSocketIOHandlersNotifications.onNotification. Only payloads whose
 * type matches the single case in toNotification reach that handler. Everything else, parse
 * failures included, is reported as unhandled.
 */
package ru.galnelio.osnova.util.helper.websocketio

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import ru.galnelio.osnova.view.widget.InAppNotification

class NotificationsEventsHandler(
	context: Context,
	val gson: Gson,
	private val socketHandlers: WebSocketIOHandlersNotifications
) : WebSocketEventHandler() {

	override fun acceptsTopic(topic: String?): Boolean {
		return (topic != null && topic.startsWith("mobile:"))
	}

	/**
	 * Any exception from parsing or conversion becomes null, so the method returns false instead
	 * of throwing; it returns true only after onNotification has run.
	 */
	override fun handleEvent(dataObject: JSONObject?): Boolean {
		val payload = try {
			val string = "$dataObject"
			val payloadData: WebSocketPayload? = gson.fromJson(
				string,
				object: TypeToken<WebSocketPayload>(){}
			)
			payloadData?.toNotification()
		} catch (e: Exception) {
			null
		}

		return (payload != null).also {
			if (it) socketHandlers.onNotification(payload!!)
		}
	}

	class WebSocketPayload {
		@SerializedName("type")
		val type: Int? = null

		@SerializedName("text")
		val text: String? = null

		@SerializedName("data")
		private val data: Data? = null

		@SerializedName("textParts")
		private val textParts: TextParts? = null

		@SerializedName("icon")
		private val icon: String? = null

		class Data

		class TextPartsSubsite

		class TextParts {
			@SerializedName("subsite")
			private val subsite: TextPartsSubsite? = null

			@SerializedName("sign")
			private val sign: Int? = null

			@SerializedName("title")
			private val title: String? = null

			/**
			 * Equality and hash use sign and title only; subsite takes no part.
			 */
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is TextParts) return false

				if (sign != other.sign) return false
				if (title != other.title) return false

				return true
			}

			override fun hashCode(): Int {
				var result = sign ?: 0
				result = 31 * result + (title?.hashCode() ?: 0)
				return result
			}

			override fun toString(): String {
				return "TextParts(" +
					"subsite=null, " +
					"sign=$sign, " +
					"title=$title)"
			}
		}

		/**
		 * Compares type, text, textParts and icon; data is left out here just as in hashCode.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is WebSocketPayload) return false

			if (type != other.type) return false
			if (text != other.text) return false
			if (textParts != other.textParts) return false
			if (icon != other.icon) return false

			return true
		}

		override fun hashCode(): Int {
			var result = type ?: 0
			result = 31 * result + (text?.hashCode() ?: 0)
			// data does not take part in the hash
			result *= 31
			result = 31 * result + (textParts?.hashCode() ?: 0)
			result = 31 * result + (icon?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String {
			return "WebSocketPayload(" +
				"type=$type, " +
				"text=$text, " +
				"data=null, " +
				"textParts=$textParts, " +
				"avatarId=$icon" +
				")"
		}

		data class Notification(
			val commentId: Long? = null,
			val entryId: Long? = null,
			val id: Long? = null,
			val sign: Int? = null,
			val text: String,
			val authorAvatar: String? = null,
			val actionType: InAppNotification.NotificationActionType = InAppNotification.NotificationActionType.NEW_MESSAGE
		)

		/**
		 * Only type 4096 yields a Notification, holding the text (or "" when absent), NEW_MESSAGE
		 * as action and null ids, sign and avatar. Every other type, null included, yields null.
		 */
		fun toNotification(): Notification? {
			return when (this.type) {
				4096 -> {
					Notification(
						text = this.text ?: "",
						actionType = InAppNotification.NotificationActionType.NEW_MESSAGE
					)
				}
				else -> null
			}
		}
	}
}
