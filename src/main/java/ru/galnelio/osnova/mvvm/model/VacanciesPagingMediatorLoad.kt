package ru.galnelio.osnova.mvvm.model

import androidx.paging.LoadType
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey

internal suspend inline fun ProfileFavoritesModel.VacanciesPagingMediator.loadPage(
    loadType: LoadType,
    offset: Int,
    items: List<DBListVacancy>?
) {
    // A refresh drops the stored key and vacancies for this tag before the new page is saved
    if (loadType == LoadType.REFRESH) {
        remoteKeyRepo.deleteByTag(tag)
        vacanciesRepo.deleteByTag(tag)
    }
    // The stored key is offset plus page size, so offset 0 with 15 vacancies gives 15; null items
    // count as empty.
    val nextKey = offset + (items?.size ?: 0)
    remoteKeyRepo.insert(DBPagingRemoteKey(tag, nextKey))
    vacanciesRepo.insertVacancies(items.orEmpty(), tag)
}
