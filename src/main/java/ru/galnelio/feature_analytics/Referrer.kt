package ru.galnelio.feature_analytics

/** The kind of screen the user opened content from. */
interface Referrer {
    val current: Type

    fun update(type: Type)

    enum class Type { NONE, POST, DISCOVERY, NOTIFICATIONS, HASHTAG, BOOKMARKS, REPOSTS, NEWS, SUBSITE }
}
