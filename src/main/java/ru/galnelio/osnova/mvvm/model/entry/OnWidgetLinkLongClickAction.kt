/*
 * Publishes the link on widgetLinkLongClickFlow, which is kept separate from plain clicks.
 */
package ru.galnelio.osnova.mvvm.model.entry

class OnWidgetLinkLongClickAction(private val model: EntryModel, private val link: String) {

    suspend fun execute() = model.widgetLinkLongClickFlow.emit(link)

}
