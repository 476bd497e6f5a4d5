/*
 * Forwards a button's URL to URL events, ignoring null URLs.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

internal suspend fun RepostsViewModel.openUrlOnButtonClicked(url: String?) {
    if (url != null) {
        urlEvents.emit(url)
    }
}
