/*
 * Implements the link cache over LocateDao; getLocate wraps its read in runCatching, while save
 * lets exceptions reach the caller.
 */
package ru.galnelio.osnova.datasource.locate

import javax.inject.Inject
import ru.galnelio.osnova.db.dao.LocateDao
import ru.galnelio.osnova.db.entities.LocateDb

class LocateLocalDataSourceImpl @Inject constructor(
    private val locateDao: LocateDao
) : LocateLocalDataSource {
    override suspend fun getLocate(url: String) = runCatching { locateDao.getByUrl(url) }

    override suspend fun save(locate: LocateDb) = locateDao.insert(locate)
}
