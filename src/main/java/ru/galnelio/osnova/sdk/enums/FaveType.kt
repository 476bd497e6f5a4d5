package ru.galnelio.osnova.sdk.enums

/**
 * What a bookmark holds; value is the API's "type" field of favorite/unfavorite.
 */
enum class FaveType(val value: Int) {
    ENTRY(1),
    COMMENT(2),
    SUBSITE(3)
}
