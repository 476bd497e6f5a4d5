package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey

class PagingRemoteKeyRepo @Inject constructor(
	database: AppDatabase,
	val dao: PagingRemoteKeyDao
) : Repo<PagingRemoteKeyDao>(database) {
	/**
	 * Removes the keys stored under label. To replace a key in one step, call this and
	 * insertRemoteKey inside withTransaction.
	 */
	suspend fun deleteRemoteKey(label: String) {
		dao.deleteByLabel(label)
	}

	/** The key stored under label, or null before the first page is stored. */
	suspend fun remoteKey(label: String): DBPagingRemoteKey? = dao.getKeyByLabel(label)

	suspend fun insertRemoteKey(key: DBPagingRemoteKey) {
		dao.insertKey(key)
	}
}
