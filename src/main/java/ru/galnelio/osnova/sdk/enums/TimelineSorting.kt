package ru.galnelio.osnova.sdk.enums

/**
 * Feed sortings; value is the API's sorting parameter (as in res/values/arrays.xml).
 */
enum class TimelineSorting(val value: String) {
    HOTNESS("hotness"),
    NEW("new"),
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year"),
    All("all")
}
