/*
 * Repository for messenger data that pairs the AppDatabase base repo with the injected
 * MessengerDao.
 */
package ru.galnelio.osnova.messenger

import javax.inject.Inject

import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.MessengerDao
import ru.galnelio.osnova.storage.Repo

class MessengerRepositoryImpl @Inject constructor(
    database: AppDatabase,
    dao: MessengerDao
) : Repo<MessengerDao>(database), MessengerRepository {
    /**
     * Exposes the injected DAO publicly so callers can reach messenger queries directly.
     */
    val messengerDao = dao
}
