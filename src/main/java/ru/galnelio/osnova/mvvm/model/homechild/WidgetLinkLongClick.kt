package ru.galnelio.osnova.mvvm.model.homechild

/**
 * A long press opens the link outside the app (openLinkEvents).
 */
suspend fun HomeChildModel.widgetLinkLongClick(link: String) = openLinkEvents.emit(link)
