/*
 * Stores one loaded page of entries for a tag, together with the offset key for the next page.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel.EntriesPagingMediator

@OptIn(ExperimentalPagingApi::class)
internal suspend fun EntriesPagingMediator.load(
    loadType: LoadType,
    page: Int,
    items: List<OsnovaListItem>?
) {
    // A refresh clears the tag's keys and entries first, so the new page replaces old data instead
    // of appending to it.
    if (loadType == LoadType.REFRESH) {
        remoteKeyRepo.deleteByTag(tag)
        entriesRepo.deleteByTag(tag)
    }

    // The next key is the current offset plus the number of loaded items
    remoteKeyRepo.insert(
        DBPagingRemoteKey(tag, page + (items?.size ?: 0))
    )
    // For example, page 0 with 20 items stores key 20. With null items the key stays 0 and nothing
    // new is added.
    entriesRepo.insertAll(items ?: emptyList(), tag)
}
