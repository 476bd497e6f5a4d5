/*
 * Publishes the link on widgetLinkFlow and leaves handling it to collectors.
 */
package ru.galnelio.osnova.mvvm.model.entry

class OnWidgetLinkClickAction(private val model: EntryModel, val link: String) {

    suspend fun execute() = model.widgetLinkFlow.emit(link)

}
