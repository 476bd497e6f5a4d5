/*
 * Emits the clicked widget url into the view model's widgetLinkFlow instead of navigating
 * directly.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

class RepostsViewModelOnWidgetLinkClick(
    private val url: String,
    private val model: RepostsViewModel
) {
    suspend fun onClick() = model.widgetLinkFlow.emit(url)
}
