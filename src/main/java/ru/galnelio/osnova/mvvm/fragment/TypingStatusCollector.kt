/*
 * Keeps only messenger typing events for the open channel and passes their time to the toolbar's
 * typing status.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO

class TypingStatusCollector(
    private val fragment: MessengerChatFragment,
) : FlowCollector<WebSocketIO.LiveDataEvent> {
    override suspend fun emit(value: WebSocketIO.LiveDataEvent) {
        if (value.action == "ACTION_MESSENGER_TYPING") {
            // Both channel id and author id must equal the fragment's channelId; null typing data
            // or a null author skips the update.
            value.messengerTypingData?.let { data ->
                if (data.channelId == fragment.channelId && data.author?.id == fragment.channelId) {
                    fragment.binding!!.toolbarView.setTypingStatus(data.time)
                }
            }
        }
    }
}
