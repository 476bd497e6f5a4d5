package ru.galnelio.osnova.sdk.enums

/**
 * Comment orders; the settings store the ordinal, value is the API's sorting parameter.
 */
enum class CommentsSorting(val value: String) {
    HOTNESS("hotness"),
    DATE("date")
}
