package ru.galnelio.osnova.mvvm.model.homechild

/**
 * How a timeline learns about new entries: not at all, by polling the API, or from the websocket.
 */
enum class NewEntriesCheckerType {
    NONE, API, WEBSOCKET
}
