/*
 * Passes a tapped widget link on to whatever collects widgetLinkFlow.
 */
package ru.galnelio.osnova.mvvm.model

suspend fun SearchHashtagModel.onWidgetLinkClick(link: String) {
    widgetLinkFlow.emit(link)
}
