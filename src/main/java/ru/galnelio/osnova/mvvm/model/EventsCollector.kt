/*
 * Adapts a collector of list items so it can take event pages. Each PagingData<DBEvent> is mapped
 * item by item into an EventListItem that gets the model's eventListener, then passed on.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.view.listitem.EventListItem

class EventsCollector(
    private val collector: FlowCollector<PagingData<OsnovaListItem>>,
    private val model: ProfileFavoritesModel
) : FlowCollector<PagingData<DBEvent>> {
    override suspend fun emit(value: PagingData<DBEvent>) {
        collector.emit(value.map { EventListItem(it).apply { listener = model.eventListener } })
    }
}
