package ru.galnelio.osnova.sdk.enums

/**
 * The home feeds: the main page, popular, new, all recent posts and the user's own feed.
 */
enum class FeedType {
    MAIN,
    POPULAR,
    NEW,
    ALL,
    MY
}
