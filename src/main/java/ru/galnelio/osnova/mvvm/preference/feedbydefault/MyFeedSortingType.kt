package ru.galnelio.osnova.mvvm.preference.feedbydefault

/**
 * How the "My" feed is sorted; [id] is what the dialog's navigation argument carries.
 */
enum class MyFeedSortingType(val id: Int) {
    Rating(0),
    Date(1);

    fun findUuid() = id
}
