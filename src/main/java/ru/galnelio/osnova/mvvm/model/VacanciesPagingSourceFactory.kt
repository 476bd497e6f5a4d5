/*
 * Gives the Pager a new PagingSource from the vacancies repository for the query each time Paging
 * asks, such as after an invalidation.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingSource
import ru.galnelio.osnova.db.entities.DBVacancy

internal class VacanciesPagingSourceFactory(
    private val query: String,
    private val model: ProfileFavoritesModel
) : () -> PagingSource<Int, DBVacancy> {
    override fun invoke(): PagingSource<Int, DBVacancy> {
        return model.vacanciesRepo.pagingVacancies(query)
    }
}
