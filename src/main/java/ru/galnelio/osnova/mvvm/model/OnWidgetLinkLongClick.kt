/*
 * A long press sends the widget link into searchFlow rather than widgetLinkFlow.
 */
package ru.galnelio.osnova.mvvm.model

suspend fun SearchHashtagModel.onWidgetLinkLongClick(link: String) {
    searchFlow.emit(link)
}
