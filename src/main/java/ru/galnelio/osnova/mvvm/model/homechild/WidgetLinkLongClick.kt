package ru.galnelio.osnova.mvvm.model.homechild

/**
 * A long press sends the same link to menuEvents, not to donationEvents.
 */
suspend fun HomeChildModel.widgetLinkLongClick(link: String) = openLinkEvents.emit(link)
