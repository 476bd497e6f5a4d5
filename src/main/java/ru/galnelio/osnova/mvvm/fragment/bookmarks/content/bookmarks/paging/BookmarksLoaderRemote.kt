/*
 * Loads one page of bookmarks for a section from the API into the local cache, and keeps a paging
 * cursor stored under repoTag. A refresh sends an empty cursor and clears the tag's cached
 * bookmarks and key; an append reads the stored cursor and stops early when none is left. In one
 * transaction, each item's entry or comment goes to its own repo, then the next cursor and the
 * bookmark rows are written. Errors are returned as LoaderResult.Error instead of being thrown.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.db.entities.DBBookmark
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.db.pojo.BookmarkItem
import ru.galnelio.osnova.loader.LoadType
import ru.galnelio.osnova.loader.LoaderRemote
import ru.galnelio.osnova.loader.LoaderResult
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.BookmarksRepo
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.PagingRemoteKeyRepo

class BookmarksLoaderRemote @AssistedInject constructor(
    @Assisted private val repoTag: String,
    @Assisted private val userId: Int,
    @Assisted private val section: BookmarksViewModel.Section,
    private val pagingRemoteKeyRepo: PagingRemoteKeyRepo,
    private val bookmarksRepo: BookmarksRepo,
    private val entriesRepo: EntriesRepo,
    private val commentsRepo: CommentsRepo,
    private val api: API,
) : LoaderRemote() {

    override suspend fun load(loadType: LoadType): LoaderResult {
        return try {
            // Get remote key from DB
            val ref = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.APPEND -> {
                    // A missing key, or one with a null or empty cursor, means the last page was
                    // already reached, so append ends without a request.
                    pagingRemoteKeyRepo.dao.getKeyByLabel(repoTag).takeIf { !it?.cursor.isNullOrEmpty() }
                        ?: return LoaderResult.Success(endOfPage = true)
                }
            }

            val cursor = ref?.cursor.orEmpty()
            // An empty page is an error only when loading from the start
            val checkEmpty = cursor.isEmpty()

            // Fetch bookmarks
            val response = when {
                loadType == LoadType.REFRESH -> api.methodsV2.bookmarks(
                    type = section.key,
                    count = PAGE_LIMIT,
                    cursor = ""
                )
                else -> api.methodsV2.bookmarks(
                    type = section.key,
                    count = PAGE_LIMIT,
                    cursor = cursor
                )
            }

            val bookmarks = response.result?.items
            // A cursor sent with an empty page is ignored.
            val nextCursor = if (!bookmarks.isNullOrEmpty()) response.result?.cursor else null

            // Insert to cache
            bookmarksRepo.withTransaction {
                // On refresh the old rows and key for this tag are removed before the new page is
                // written.
                if (loadType == LoadType.REFRESH) {
                    bookmarksRepo.dao.deleteByType(repoTag)
                    pagingRemoteKeyRepo.deleteRemoteKey(repoTag)
                }

                // An empty page stores nothing, not even a key, so after an empty refresh the next
                // append ends at once.
                if (bookmarks.isNullOrEmpty()) return@withTransaction

                bookmarks.forEach { item ->
                    when (BookmarkItem.Type.byName[item.type]) {
                        BookmarkItem.Type.ENTRY -> item.entryV2?.also {
                            entriesRepo.insertAllV2(listOf(it), "entries-bookmarks-$userId")
                        }
                        BookmarkItem.Type.COMMENT -> item.comment?.also {
                            // Comments from this list are marked favorited before they are cached.
                            it.isFavorited = true
                            commentsRepo.insertAllV2(listOf(it), "comments-bookmark-$userId")
                        }
                        // Items of an unknown type cache no entry or comment, but still get a
                        // bookmark row below.
                        null -> {}
                    }
                }

                pagingRemoteKeyRepo.insertRemoteKey(DBPagingRemoteKey(repoTag, cursor = nextCursor))
                // Each row points at the entry id when there is one, otherwise at the comment id,
                // which may be null.
                bookmarksRepo.dao.insertAll(ArrayList(bookmarks.map { item ->
                    DBBookmark(0L, item.entryV2?.id?.toLong() ?: item.comment?.id, item.type, item.date, repoTag)
                }))
            }

            // Throw EmptyPageError
            if (checkEmpty && bookmarks.isNullOrEmpty()) throw EmptyPageError()

            // For example, 20 items with a next cursor give endOfPage false, while items with a
            // null or empty cursor give true.
            LoaderResult.Success(endOfPage = bookmarks.isNullOrEmpty() || nextCursor.isNullOrEmpty())
        } catch (e: EmptyPageError) {
            // A fresh EmptyPageError is returned, so callers can tell an empty first page apart
            // from other failures.
            LoaderResult.Error(EmptyPageError())
        } catch (e: Exception) {
            LoaderResult.Error(e)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            repoTag: String,
            userId: Int,
            section: BookmarksViewModel.Section
        ): BookmarksLoaderRemote
    }

    companion object {
        /**
         * Sent as count with each request.
         */
        private const val PAGE_LIMIT = 20
    }
}
