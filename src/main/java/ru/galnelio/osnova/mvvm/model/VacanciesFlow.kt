/*
 * Presents a flow of vacancy pages as a flow of list items. Nothing runs until collect, which
 * subscribes to the source through a VacanciesCollector that converts each page.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBVacancy

class VacanciesFlow(
    private val flow: Flow<PagingData<DBVacancy>>,
    private val model: ProfileFavoritesModel
) : Flow<PagingData<OsnovaListItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<OsnovaListItem>>) {
        flow.collect(VacanciesCollector(collector, model))
    }
}
