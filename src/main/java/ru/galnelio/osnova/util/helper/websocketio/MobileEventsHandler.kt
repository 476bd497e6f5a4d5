/*
 * Claims socket topics prefixed "mobile:" and models their payload as one optional counter.
 * handleEvent converts the JSON into that payload with Gson and returns false.
 */
package ru.galnelio.osnova.util.helper.websocketio

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class MobileEventsHandler(
	val gson: Gson
) : WebSocketEventHandler() {

	override fun acceptsTopic(topic: String?): Boolean {
		return (topic != null && topic.startsWith("mobile:"))
	}

	override fun handleEvent(dataObject: JSONObject?): Boolean {
		val string = "$dataObject"
		val payload: WebSocketPayload? = gson.fromJson(string, object: TypeToken<WebSocketPayload>(){})
		return false
	}

	/** Payload class */
	class WebSocketPayload {
		@SerializedName("counter")
		@Expose
		val counter: Int? = null

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is WebSocketPayload) return false

			if (counter != other.counter) return false

			return true
		}

		/**
		 * Uses the counter itself, or 0 when absent, which matches equals on that single field.
		 */
		override fun hashCode(): Int {
			return counter ?: 0
		}

		override fun toString(): String {
			return "WebSocketPayload(counter=$counter)"
		}
	}
}
