/*
 * Collects events from topics starting with "online" and drains them on each reset. handleEvent
 * appends parsed payloads to the shared events list, and onReset snapshots and clears that list
 * before walking the copy.
 */
package ru.galnelio.osnova.util.helper.websocketio

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import ru.galnelio.osnova.storage.MessengerRepository
import timber.log.Timber

class LiveEventsHandler(
    private val gson: Gson,
    private val messengerRepository: MessengerRepository,
    handlers: WebSocketIOHandlers
) : WebSocketEventHandler() {
    companion object {
        val TAG: String = LiveEventsHandler::class.simpleName ?: ""
    }

    data class WebSocketPayload(
        @SerializedName("type") val type: String? = null,
        @SerializedName("data") val data: Data? = null,
    ) {
        companion object

        /**
         * Carries no fields; every Data instance equals any other Data, and all of them share hash
         * code 0.
         */
        class Data {
            override fun equals(other: Any?): Boolean = this === other || other is Data

            override fun hashCode(): Int = 0

            override fun toString(): String = "Data(userId=null)"
        }
    }

    /**
     * Only the prefix is checked, so "online", "online-42" and "onlineX" are all accepted; null is
     * rejected.
     */
    override fun acceptsTopic(topic: String?) = topic != null && topic.startsWith("online")

    override fun handleEvent(event: JSONObject?): Boolean {
        // Parse failures are logged under TAG and the method still returns true, while a null
        // event, which Gson parses to null, returns false.
        try {
            val payload = gson.fromJson(event.toString(), WebSocketPayload::class.java) ?: return false
            events += payload
        } catch (e: Exception) {
            Timber.tag(TAG)
            Timber.e(e)
        }
        return true
    }

    override fun onReset() {
        // Copying before clearing keeps events that arrive later for the next reset.
        val eventsSnapshot = events.toList()
        events.clear()

        val onlineUsers = mutableListOf<WebSocketPayload.Data>()

        fun processEvents() {
            eventsSnapshot.forEach {
                try {
                    val eventObj = it as WebSocketPayload
                    when (eventObj.type) {
                        // Online users are not collected yet
                        "user_turned_online" -> {
                        }
                        else -> {
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }

        processEvents()

        if (onlineUsers.isNotEmpty()) {
            Timber.tag(TAG).d("${onlineUsers.size} users online")
        }
    }
}
