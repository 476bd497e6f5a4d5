package ru.galnelio.osnova.mvvm.model.homechild

/**
 * Only hands the subsite id to loadEvents; whatever collects that stream does the loading.
 */
suspend fun HomeChildModel.replySubsite(subsiteId: Int) = subsiteClicked(subsiteId)
