/*
 * Presents a flow of event pages as a flow of list items. Nothing runs until collect, which
 * subscribes to the source through an EventsCollector that converts each page.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBEvent

class EventsFlow(
    private val flow: Flow<PagingData<DBEvent>>,
    private val model: ProfileFavoritesModel
) : Flow<PagingData<OsnovaListItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<OsnovaListItem>>) {
        flow.collect(EventsCollector(collector, model))
    }
}
