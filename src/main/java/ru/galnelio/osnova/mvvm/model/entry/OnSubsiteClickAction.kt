package ru.galnelio.osnova.mvvm.model.entry

class OnSubsiteClickAction(private val model: EntryModel, private val subsiteId: Int) {

    /**
     * Only publishes the id; acting on it is left to subsiteFlow's collectors.
     */
    suspend fun execute() = model.subsiteFlow.emit(subsiteId)

}
