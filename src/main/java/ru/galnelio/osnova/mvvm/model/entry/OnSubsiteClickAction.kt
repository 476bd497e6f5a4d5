package ru.galnelio.osnova.mvvm.model.entry

class OnSubsiteClickAction(private val model: EntryModel, private val subsiteId: Int) {

    /**
     * Only publishes the id; acting on it is left to openSubsite's collectors.
     */
    suspend fun execute() = model.openSubsite.emit(subsiteId)

}
