/*
 * Loads a subsite's reactions page by page from the API into the local entries store, keeping a
 * paging cursor stored under repoTag. A REFRESH starts with no cursor and wipes the stored key and
 * entries, while an APPEND resumes from the stored lastId and sorting value. The new cursor and
 * items are written in one transaction, and then the outcome is mapped to a LoaderResult.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.paging

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.galnelio.core_common.extentions.longOrZero
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.loader.LoadType
import ru.galnelio.osnova.loader.LoaderRemote
import ru.galnelio.osnova.loader.LoaderResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.PagingRemoteKeyRepo

class ReactionsLoaderRemote @AssistedInject constructor(
    @Assisted private val subsiteId: Int,
    @Assisted private val repoTag: String,
    private val entriesRepo: EntriesRepo,
    private val pagingRemoteKeyRepo: PagingRemoteKeyRepo,
    private val api: API
) : LoaderRemote() {
    @AssistedFactory
    interface Factory {
        fun create(subsiteId: Int, repoTag: String): ReactionsLoaderRemote
    }

    override suspend fun load(type: LoadType): LoaderResult {
        return try {
            val key = when (type) {
                LoadType.REFRESH -> null
                LoadType.APPEND -> {
                    val key = pagingRemoteKeyRepo.dao.getKeyByLabel(repoTag)
                    val lastSortingValue = key?.lastSortingValue ?: 0.0

                    // No stored cursor means there is nothing more to append
                    if (key?.lastId.longOrZero() == 0L && lastSortingValue == 0.0) {
                        return LoaderResult.Success(endOfPage = true)
                    }

                    key
                }
            }

            val lastId = key?.lastId.longOrZero()
            val lastEntryValue = key?.lastSortingValue ?: 0.0
            // A zero lastId means no cursor was sent, which is the case for every REFRESH.
            val firstLoading = lastId == 0L
            val result = api.methodsV2.subsiteReactions(subsiteId, lastId, lastEntryValue).result
            val items = result?.items
            val newLastId = result?.lastId

            entriesRepo.withTransaction {
                if (type == LoadType.REFRESH) {
                    // Clearing happens inside the same transaction as the insert, so the old data
                    // and the new first page are never mixed.
                    pagingRemoteKeyRepo.deleteRemoteKey(repoTag)
                    entriesRepo.clearEntries(repoTag)
                }

                // The cursor is stored even when the API returns null fields, so the next APPEND
                // finds no cursor and stops.
                pagingRemoteKeyRepo.insertRemoteKey(
                    DBPagingRemoteKey(
                        label = repoTag,
                        lastId = result?.lastId,
                        lastSortingValue = result?.lastSortingValue
                    )
                )

                entriesRepo.insertAllV2(items ?: listOf(), repoTag)
            }

            // This is thrown after the transaction, so an empty first page has already cleared the
            // stored data.
            if (firstLoading && items.isNullOrEmpty()) {
                throw EmptyPageError()
            }

            // For example, five items with newLastId 0 ends paging, while five items with
            // newLastId null does not.
            LoaderResult.Success(
                endOfPage = items.isNullOrEmpty() || newLastId == 0L
            )
        } catch (e: EmptyPageError) {
            LoaderResult.Error(EmptyPageError())
        } catch (e: Exception) {
            LoaderResult.Error(e)
        }
    }
}
