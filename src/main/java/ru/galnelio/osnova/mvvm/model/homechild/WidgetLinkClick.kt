package ru.galnelio.osnova.mvvm.model.homechild

/**
 * A tap opens the link inside the app (openLinks); a long press opens it outside (openLinkEvents).
 */
suspend fun HomeChildModel.widgetLinkClick(link: String) = openLinks.emit(link)
