/*
 * Reads and writes subsite rows through SubsiteDao, wrapping every call in runCatching; all but
 * updateNickname hand the Result back. Long ids are narrowed with toInt for the DAO.
 */
package ru.galnelio.osnova.datasource.user

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.entities.DBSubsite

class UserLocalDataSourceImpl @Inject constructor(
    private val subsiteDao: SubsiteDao,
) : UserLocalDataSource {

    override suspend fun get(subsiteId: Long) = runCatching {
        // Only the first emission is used, and a null one fails the Result via requireNotNull.
        // toInt keeps the low 32 bits, so 4294967297 becomes 1.
        requireNotNull(subsiteDao.observeSubsite(subsiteId.toInt()).first())
    }

    override suspend fun getAchievementsCount(lastUpdatedMillis: Long) = runCatching {
        subsiteDao.countUpdatedSince(lastUpdatedMillis)
    }

    override suspend fun getUserNickname(userId: Long) = runCatching {
        subsiteDao.getTitle(userId.toInt())
    }

    override suspend fun save(subsite: DBSubsite) = runCatching {
        subsiteDao.insertSubsite(subsite)
    }

    override suspend fun updateNickname(userId: Long, nickname: String) {
        // This Result is dropped, so failures are silent.
        runCatching {
            subsiteDao.updateSubtitle(userId.toInt(), nickname)
        }
    }

    override suspend fun updatePlusState(userId: Long, isPlus: Boolean) = runCatching {
        subsiteDao.setPinned(userId.toInt(), isPlus)
    }
}
