/*
 * Repository for blacklist info kept per tag name, passing each call to BlacklistInfoDao and
 * returning LiveData for the observing queries.
 */
package ru.galnelio.osnova.storage

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.BlacklistInfoDao
import ru.galnelio.osnova.db.entities.DBBlackListInfo
import ru.galnelio.osnova.sdk.model.BlackListInfo

class BlacklistInfoRepo @Inject constructor(database: AppDatabase, private val dao: BlacklistInfoDao) :
    Repo<BlacklistInfoDao>(database) {
    /**
     * Observes a single row, while listByTag observes every row for the same tag.
     */
    fun findByTag(tagName: String): LiveData<DBBlackListInfo> = dao.observeByTagName(tagName)
    suspend fun deleteByTag(tagName: String) {
        dao.deleteByTagName(tagName)
    }
    fun listByTag(tagName: String): LiveData<List<DBBlackListInfo>> = dao.observeListByTagName(tagName)
    suspend fun insert(info: BlackListInfo, tagName: String) {
        // The SDK model is converted first and the tag name is stamped on the entity, so the
        // tag-based queries can find the stored row.
        DBBlackListInfo.fromBlackListInfo(info).also {
            it.inAppTagName = tagName
        }.let { dao.insert(it) }
    }
}
