/*
 * Gives injected code the notifications DAO together with the transaction helper it inherits from
 * Repo.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.NotificationsDao

class NotificationsRepo @Inject constructor(
    database: AppDatabase,
    val dao: NotificationsDao
) : Repo<NotificationsDao>(database)
