/*
 * Gives the Pager a new PagingSource from the events repository for the query each time Paging
 * asks, such as after an invalidation.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingSource
import ru.galnelio.osnova.db.entities.DBEvent

internal class EventsPagingSourceFactory(
    private val query: String,
    private val model: ProfileFavoritesModel
) : () -> PagingSource<Int, DBEvent> {
    override fun invoke(): PagingSource<Int, DBEvent> {
        return model.eventsRepo.getPagingSource(query)
    }
}
