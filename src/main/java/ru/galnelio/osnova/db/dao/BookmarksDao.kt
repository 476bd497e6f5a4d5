/*
 * Declares the bookmark store: bulk insert, deletion by type, limited and paged reads, and counts.
 * Filters are given as type strings and user ids, and the counts come back as Int.
 */
package ru.galnelio.osnova.db.dao

import ru.galnelio.osnova.db.entities.DBBookmark

interface BookmarksDao {

    suspend fun insertAll(bookmarks: ArrayList<DBBookmark>)

    suspend fun deleteByType(type: String)

    suspend fun findBookmarksPaged(date: String, type: String, limit: Int): List<DBBookmark>

    suspend fun queryBookmarks(limit: Int, type: String): List<DBBookmark>

    suspend fun countByType(type: String): Int

    suspend fun findBookmarksByTypeAndUser(type: String, id: String): List<DBBookmark>

    suspend fun countByTypeAndUser(type: String, id: String): Int

    suspend fun findBookmarksByUser(id: String): List<DBBookmark>
}
