/*
 * Stores one loaded timeline page for the home feed and its optional blocks. A refresh clears old
 * data first. Paging keys are written next, and the entries, flashes, news, vacancies, events and
 * rating of each enabled block are saved last. The main key under currentSubsite is written on
 * every call. Block keys are written only when hasNext is true.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.LoadType
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.modules.entries.TimelineParser2

/**
 * Deletion must run before the inserts below, or a refresh would wipe the key and entries this
 * same call has just saved.
 */
internal suspend fun HomeChildModel.default(
    loadType: LoadType,
    parser: TimelineParser2,
    hasNext: Boolean
) {
    // A refresh drops the stored keys and items of every enabled block before the new page is saved
    if (loadType === LoadType.REFRESH) {
        pagingRemoteKeyRepo.deleteByTag(currentSubsite)
        entriesRepo.deleteByTag(currentSubsite)

        // Flashes have no paging key, so only their entries are cleared.
        if (timeLineConfiguration.isFlashesEnabled()) {
            entriesRepo.deleteByTag(flashesTag)
        }

        if (timeLineConfiguration.isNewsEnabled()) {
            pagingRemoteKeyRepo.deleteByTag(newsTag)
            entriesRepo.deleteByTag(newsTag)
        }

        if (timeLineConfiguration.isVacanciesEnabled()) {
            pagingRemoteKeyRepo.deleteByTag(feedTag)
            vacanciesRepo.deleteByTag(feedTag)
        }

        if (timeLineConfiguration.isEventsEnabled()) {
            pagingRemoteKeyRepo.deleteByTag(eventsTag)
            eventsRepo.deleteByTag(eventsTag)
        }

        if (timeLineConfiguration.isRatingEnabled()) {
            pagingRemoteKeyRepo.deleteByTag(newTag)
            ratingsRepo.clearAll(newTag)
        }
    }

    // The main key stores lastId and lastSortingValue with no position, while the block keys store
    // one cursor each: an id for news and a position for vacancies, events and rating.
    pagingRemoteKeyRepo.insertKey(
        DBPagingRemoteKey(
            currentSubsite,
            null,
            parser.lastId,
            parser.lastSortingValue
        )
    )
    // Without hasNext, block keys are not rewritten, so an earlier page's keys stay in place, or
    // stay absent after a refresh.
    if (hasNext) {
        if (timeLineConfiguration.isNewsEnabled()) {
            pagingRemoteKeyRepo.insertKey(DBPagingRemoteKey(newsTag, null, parser.newsLastId, null))
        }
        if (timeLineConfiguration.isVacanciesEnabled()) {
            pagingRemoteKeyRepo.insertKey(
                DBPagingRemoteKey(
                    feedTag,
                    parser.vacanciesPosition,
                    null,
                    null
                )
            )
        }
        if (timeLineConfiguration.isEventsEnabled()) {
            pagingRemoteKeyRepo.insertKey(DBPagingRemoteKey(eventsTag, parser.eventsPosition, null, null))
        }
        if (timeLineConfiguration.isRatingEnabled()) {
            pagingRemoteKeyRepo.insertKey(DBPagingRemoteKey(newTag, parser.ratingPosition, null, null))
        }
    }

    entriesRepo.saveEntries(parser.entries, currentSubsite)
    // Empty block lists and a null rating are skipped, so items saved by an earlier page are
    // neither replaced nor added to.
    if (timeLineConfiguration.isFlashesEnabled() && parser.flashes.isNotEmpty()) {
        entriesRepo.saveEntries(parser.flashes, flashesTag)
    }
    if (timeLineConfiguration.isNewsEnabled() && parser.news.isNotEmpty()) {
        entriesRepo.saveEntries(parser.news, newsTag)
    }
    if (timeLineConfiguration.isVacanciesEnabled() && parser.vacancies.isNotEmpty()) {
        vacanciesRepo.insertVacanciesV2(parser.vacancies, feedTag)
    }
    if (timeLineConfiguration.isEventsEnabled() && parser.events.isNotEmpty()) {
        eventsRepo.saveEventsV2(parser.events, eventsTag)
    }
    if (timeLineConfiguration.isRatingEnabled() && parser.rating != null) {
        ratingsRepo.insertAll(parser.rating, newTag)
    }
}
