/*
 * Adapts a collector of list items so it can take vacancy pages. Each PagingData<DBVacancy> is
 * mapped item by item into a VacancyListItem that gets the model's vacancyListener, then passed
 * on.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.view.listitem.VacancyListItem

class VacanciesCollector(
    private val collector: FlowCollector<PagingData<OsnovaListItem>>,
    private val model: ProfileFavoritesModel
) : FlowCollector<PagingData<DBVacancy>> {
    override suspend fun emit(value: PagingData<DBVacancy>) {
        collector.emit(value.map { VacancyListItem(it).apply { listener = model.vacancyListener } })
    }
}
