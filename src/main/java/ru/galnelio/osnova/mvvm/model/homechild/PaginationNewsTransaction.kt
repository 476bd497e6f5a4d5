/*
 * Saves one fetched page of news in a single repository transaction: it stores a paging remote key
 * for the current timeline, clears that timeline's entries when the offset is zero, then inserts
 * the page.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.sdk.model.EntryV2

class PaginationNewsTransaction(
    private val model: HomeChildModel,
    private val list: List<EntryV2>,
    private val offset: Long?
) {
    suspend operator fun invoke() {
        model.entriesRepo.withTransaction {
            val timeline = model.timelineState
            // The next page key is the id of the first entry in the list, or null when the list is
            // empty.
            val key = DBPagingRemoteKey(
                timelineLabel = timeline.currentTimeline().label(),
                nextPageKey = list.firstOrNull()?.id
            )

            model.pagingRemoteKeyRepo.insertRemoteKey(key)

            // Нулевое смещение: сначала очищаем сохранённые записи ленты
            if (offset == 0L)
                model.entriesRepo.clearEntries(timeline.currentTimeline().label())
            model.entriesRepo.insertAllV2(list, timeline.currentTimeline().label())
        }
    }
}
