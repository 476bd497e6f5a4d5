package ru.galnelio.osnova.mvvm.model.homechild

/**
 * A tap sends the link to donationEvents, while a long press sends it to menuEvents.
 */
suspend fun HomeChildModel.widgetLinkClick(link: String) = openLinks.emit(link)
