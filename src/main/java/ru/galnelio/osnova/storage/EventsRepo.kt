/*
 * Stores and reads events per tag name through EventDao, as one-shot lists, Flow or LiveData
 * observers, and a PagingSource. Both save methods convert SDK events to DBEvent, stamp the tag,
 * and number each event after the value countByTagName returns for that tag, so each new batch is
 * placed after what is already stored.
 */
package ru.galnelio.osnova.storage

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.EventDao
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.sdk.model.Event
import ru.galnelio.osnova.sdk.model.EventV2

class EventsRepo @Inject constructor(database: AppDatabase, private val dao: EventDao) :
    Repo<EventDao>(database) {
    suspend fun deleteByTag(tagName: String) {
        dao.deleteByTagName(tagName)
    }
    suspend fun getEvents(tagName: String, page: Int = 0): List<DBEvent> {
        // Page 0 uses the unpaged query; any other page number goes to the paged one.
        return if (page == 0) {
            dao.getByTagName(tagName)
        } else {
            dao.getPageByTagName(tagName, page)
        }
    }

    fun observeEvents(tagName: String): Flow<List<DBEvent>> = dao.observeByTagName(tagName)
    fun observeLatest(tagName: String): LiveData<List<DBEvent>> = dao.observePageByTagName(tagName, -1)
    suspend fun saveEvents(events: List<Event>, tagName: String) {
        // Positions continue after this count: with 5 stored rows and 2 new events, the events get
        // positions 6 and 7.
        val index = dao.countByTagName(tagName)
        dao.insertAll(events.mapIndexed { i, event ->
            DBEvent.fromEvent(event).also {
                it.inAppTagName = tagName
                it.inAppPosition = i + index + 1
            }
        })
    }

    suspend fun saveEventsV2(events: List<EventV2>, tagName: String) {
        // Numbering works as in saveEvents; only the conversion from EventV2 differs.
        val index = dao.countByTagName(tagName)
        dao.insertAll(events.mapIndexed { i, event ->
            DBEvent.fromEventV2(event).also {
                it.inAppTagName = tagName
                it.inAppPosition = i + index + 1
            }
        })
    }

    fun getPagingSource(tagName: String): PagingSource<Int, DBEvent> = dao.pagingByTagName(tagName)
}
