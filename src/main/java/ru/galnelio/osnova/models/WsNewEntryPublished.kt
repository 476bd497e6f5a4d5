package ru.galnelio.osnova.models

/**
 * A post published while the feed is open, as the websocket reports it.
 */
data class WsNewEntryPublished(val subsiteId: Int, val contentId: Int)
