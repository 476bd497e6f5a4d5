package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.TimeoutDao
import ru.galnelio.osnova.db.entities.DBTimeout

/**
 * The last seen entry of the user's own feed or of the whole site (one row, id 0).
 */
class TimeoutRepo @Inject constructor(
    database: AppDatabase,
    val timeoutDao: TimeoutDao
) : Repo<TimeoutDao>(database) {

    suspend fun setLastEntry(entryId: Int, allSite: Boolean?) {
        timeoutDao.insertTimeout(
            if (allSite == true) DBTimeout(lastVisibleEntryIdInAllSite = entryId) else DBTimeout(lastVisibleEntryIdInMyFeed = entryId)
        )
    }
}
