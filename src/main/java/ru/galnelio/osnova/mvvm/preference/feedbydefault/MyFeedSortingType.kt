package ru.galnelio.osnova.mvvm.preference.feedbydefault

/**
 * How the "My" feed is sorted; [id] is what the dialog's navigation argument carries.
 */
enum class MyFeedSortingType(val id: Int) {
    // The ids index timeline_my_sorting_values (date, hotness), as the Subscriptions feed reads the stored one.
    Date(0),
    Rating(1);

    fun findUuid() = id
}
