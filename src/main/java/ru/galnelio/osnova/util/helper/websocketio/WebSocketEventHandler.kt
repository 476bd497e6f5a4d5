/*
 * Base for socket handlers whose defaults support no types, accept no topic, handle nothing and do
 * no reset work, so subclasses override only what applies.
 */
package ru.galnelio.osnova.util.helper.websocketio

import org.json.JSONObject

/** Socket handler base class */
abstract class WebSocketEventHandler {

	val events = ArrayList<Any>()

	open fun supportedTypes(): Array<String> {
		return emptyArray()
	}

	open fun acceptsTopic(topic: String?): Boolean {
		return false
	}

	open fun handleEvent(dataObject: JSONObject?): Boolean {
		return false
	}

	open fun onReset() {}
}
