/*
 * Loads one owner's bookmarks from the Room database for a tag, picking one of four bookmark
 * queries by whether the section has a type and whether sourceId is nonzero. It then turns each
 * bookmark row into a BookmarkItem with its entry or comment attached. The query and every per-row
 * lookup run inside one database transaction, so the list is built from a single consistent read.
 * tableNames() gives the RoomSourceFlow base the bookmark reference tables.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging

import androidx.room.withTransaction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.galnelio.core_utils.room.source.RoomSourceFlow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.AppTablesReferences
import ru.galnelio.osnova.db.pojo.BookmarkItem
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksViewModel
import ru.galnelio.osnova.storage.BookmarksRepo
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo

class BookmarksRoomSource @AssistedInject constructor(
    @Assisted("ownerId")
    private val ownerId: Int,
    @Assisted("tag")
    private val tag: String,
    @Assisted("section")
    private val section: BookmarksViewModel.Section,
    @Assisted("sourceId")
    private val sourceId: Int,
    private val db: AppDatabase,
    private val bookmarksRepo: BookmarksRepo,
    private val entriesRepo: EntriesRepo,
    private val commentsRepo: CommentsRepo
) : RoomSourceFlow<BookmarkItem>(db) {
    /**
     * Callers pass only the four per-list values, and Dagger injects the database and
     * repositories. The string keys keep the two Int arguments, ownerId and sourceId, from being
     * confused.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("ownerId") ownerId: Int,
            @Assisted("tag") tag: String,
            @Assisted("section") section: BookmarksViewModel.Section,
            @Assisted("sourceId") sourceId: Int
        ): BookmarksRoomSource
    }

    override fun tableNames() = AppTablesReferences.BOOKMARK_REFERENCE_TABLES

    override suspend fun loadItems(): List<BookmarkItem> {
        return db.withTransaction {
            val type = section.type?.value
            // A null section type or a zero sourceId picks the query that lacks that argument. For
            // example, type null with sourceId 5 calls queryBookmarks(5, tag), and type "x" with
            // sourceId 0 calls findBookmarksByTypeAndUser("x", tag).
            val bookmarks = when {
                type == null && sourceId == 0 -> {
                    bookmarksRepo.dao.findBookmarksByUser(tag)
                }
                type == null -> {
                    bookmarksRepo.dao.queryBookmarks(sourceId, tag)
                }
                sourceId == 0 -> {
                    bookmarksRepo.dao.findBookmarksByTypeAndUser(type, tag)
                }
                else -> {
                    bookmarksRepo.dao.findBookmarksPaged(type, tag, sourceId)
                }
            }

            // Each row yields exactly one item, in query order, and the item keeps the row's id
            // even when its entry or comment lookup finds nothing.
            bookmarks.map {
                BookmarkItem(it.id).apply {
                    // The type is matched by its string form; an unknown type leaves type,
                    // entry and comment unset.
                    when (BookmarkItem.Type.byName[it.type.toString()]) {
                        BookmarkItem.Type.ENTRY -> {
                            this.type = "entry"
                            // A null id becomes -1. A failed lookup leaves entry null, and
                            // a found entry always gets comments enabled.
                            entry = entriesRepo.dao.getMiniEntry(it.id?.toInt() ?: -1, "entries-bookmarks-$ownerId")?.apply { isCommentsEnabled = true }
                        }
                        BookmarkItem.Type.COMMENT -> {
                            this.type = "comment"
                            // A null id becomes -1L, and a failed lookup leaves comment
                            // null.
                            comment = commentsRepo.commentsDao.findCommentProfile("comments-bookmark-$ownerId", it.id ?: -1L)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
