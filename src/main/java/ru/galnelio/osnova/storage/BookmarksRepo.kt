/*
 * Gives injected code the bookmarks DAO together with the transaction helper it inherits from
 * Repo.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.BookmarksDao

class BookmarksRepo @Inject constructor(
    database: AppDatabase,
    val dao: BookmarksDao
) : Repo<BookmarksDao>(database)
