package ru.galnelio.osnova.mvvm.preference.feedbydefault

/**
 * The feed the app opens with; [id] is what the dialog's navigation argument carries.
 */
enum class FeedByDefaultType(val id: Int) {
    Popular(0),
    New(1),
    My(2);

    fun findUuid() = id
}
