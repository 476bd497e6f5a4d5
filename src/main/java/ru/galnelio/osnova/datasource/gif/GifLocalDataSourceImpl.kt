/*
 * Implements GifLocalDataSource by delegating every GifDao call to the database's gifDao.
 */
package ru.galnelio.osnova.datasource.gif

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.GifDao

class GifLocalDataSourceImpl @Inject constructor(
    database: AppDatabase,
) : GifLocalDataSource, GifDao by database.gifDao()
