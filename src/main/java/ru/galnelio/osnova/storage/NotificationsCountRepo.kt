/*
 * Wraps NotificationsCountDao with the Repo transaction helper. insertCount wraps a plain count in
 * a DBNotificationsCount row before inserting it.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.NotificationsCountDao
import ru.galnelio.osnova.db.entities.DBNotificationsCount

class NotificationsCountRepo @Inject constructor(
	database: AppDatabase,
	val dao: NotificationsCountDao
) : Repo<NotificationsCountDao>(database) {

	suspend fun insertCount(count: Int) {
		dao.insertCount(DBNotificationsCount(count = count))
	}

	companion object
}
