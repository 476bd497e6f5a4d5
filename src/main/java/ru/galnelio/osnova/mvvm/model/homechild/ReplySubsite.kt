package ru.galnelio.osnova.mvvm.model.homechild

/**
 * Opens the blog, as a tap on it does.
 */
suspend fun HomeChildModel.replySubsite(subsiteId: Int) = subsiteClicked(subsiteId)
