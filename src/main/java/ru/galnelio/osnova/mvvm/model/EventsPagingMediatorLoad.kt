package ru.galnelio.osnova.mvvm.model

import androidx.paging.LoadType
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey

internal suspend inline fun ProfileFavoritesModel.EventsPagingMediator.loadPage(
    loadType: LoadType,
    offset: Int,
    items: List<DBListEvent>?
) {
    // A refresh drops the stored key and events for this tag before the new page is saved
    if (loadType == LoadType.REFRESH) {
        remoteKeyRepo.deleteByTag(tag)
        eventsRepo.deleteByTag(tag)
    }
    // The next key counts past this page: offset 20 with 10 items stores 30, and null items leave
    // it at offset.
    val nextKey = offset + (items?.size ?: 0)
    remoteKeyRepo.insert(DBPagingRemoteKey(tag, nextKey))
    eventsRepo.saveEvents(items.orEmpty(), tag)
}
