/*
 * Injectable singleton holding a mutable list of listeners that receive WebSocketIO.LiveDataEvent
 * callbacks.
 */
package ru.galnelio.osnova.util.helper.websocketio

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WSListeners @Inject constructor() {
	val listeners = ArrayList<WSListener>()

	interface WSListener {
		fun onEvent(event: WebSocketIO.LiveDataEvent)
	}
}
