/*
 * Clears the stored entries that are keyed by the model's currently selected sorting.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal suspend fun loaderTimeline(
    model: HomeChildModel,
) = model.run { entriesRepo.entriesDao.clearEntries(currentSortingKey()) }
