/*
 * Stores one loaded page of profile comments for a tag, together with the offset key for the next
 * page.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel.CommentsPagingMediator

@OptIn(ExperimentalPagingApi::class)
internal suspend fun CommentsPagingMediator.load(
    loadType: LoadType,
    page: Int,
    items: List<CommentProfilePojo>?
) {
    // A refresh clears the tag's keys and comments first, so the new page replaces old data
    // instead of appending to it.
    if (loadType == LoadType.REFRESH) {
        remoteKeyRepo.deleteByTag(tag)
        commentsRepo.deleteByTag(tag)
    }

    // The next key is the current offset plus the number of loaded items
    remoteKeyRepo.insert(
        DBPagingRemoteKey(tag, page + (items?.size ?: 0))
    )
    // For example, page 40 with 20 items stores key 60. With null items the key stays 40 and an
    // empty list is inserted.
    commentsRepo.insertAll(items ?: emptyList(), tag)
}
