/*
 * Writes a parsed timeline into the model's repositories within one transaction block of the
 * entries repo. Configuration flags choose which sections are written, and each section's tag is
 * cleared before its new items are saved. Blacklist cleanup and the sorting entries run every
 * time. Afterwards it can reset the selected tab and then the model's load state.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.sdk.model.Booster

internal class HomeChildEntriesModelSaveEntries(
    private val timelineConfiguration: HomeChildEntriesModel.TimeLineConfiguration,
    private val timelineParser: TimelineParser,
    private val booster: Booster?,
    private val model: HomeChildEntriesModel
) {
    suspend fun save() {
        model.getEntriesRepo().transaction {
            if (timelineConfiguration.saveFeed) {
                model.getEntriesRepo().clearByTag(model.getFeedKey())
                model.getEntriesRepo().saveEntries(timelineParser.feedEntries(), model.getFeedKey())
            }

            if (timelineConfiguration.saveVacancies) {
                model.getVacanciesRepo().deleteByTag(model.getSubsiteKey2())
                model.getVacanciesRepo()
                    .insertVacanciesV2(timelineParser.vacancies(), model.getSubsiteKey2())
            }

            if (timelineConfiguration.saveEvents) {
                model.getEventsRepo().deleteByTag(model.getSortingKey())
                model.getEventsRepo().saveEventsV2(timelineParser.events(), model.getSortingKey())
            }

            if (timelineConfiguration.savePromo) {
                // Promo is stored only when a booster was given and reports itself supported. Its
                // id is also published through the timestamp LiveData.
                booster?.let {
                    if (booster.isSupported()) {
                        model.getTimestampLive().value = booster.id
                        model.getSinglesRepo().insertPromo(booster)
                    }
                }
            }

            if (timelineConfiguration.saveRating) {
                timelineParser.rating()?.let {
                    model.getRatingsRepo().replace(it, model.getSubsiteKey())
                }
            }

            model.getBlacklistInfoRepo().deleteByTag(model.getBlogKey())
            model.getEntriesRepo().apply {
                clearByTag(model.getLastSorting())
                saveEntries(timelineParser.sortingEntries(), model.getLastSorting())
            }
        }
        // Assigning the tab value is switched to Dispatchers.Main because LiveData.value must be
        // set on the main thread. resetLoadState then runs back on the caller's context.
        if (timelineConfiguration.resetLoadState) {
            withContext(Dispatchers.Main) {
                model.getSelectedTabLiveData().value = 0
            }
            model.resetLoadState()
        }
    }
}
