/*
 * Suspend helper that only asks the model to reset its new-entries count.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal suspend fun loaderResetNewEntries(
    model: HomeChildModel,
) {
    model.resetNewEntriesCount()
}
