/*
 * Base for the repositories: it keeps the Room database and runs a suspending block inside one
 * Room transaction.
 */
package ru.galnelio.osnova.storage

import androidx.room.RoomDatabase
import androidx.room.withTransaction

abstract class Repo<DAO : Any>(val appDatabase: RoomDatabase) {
	suspend fun withTransaction(block: suspend () -> Unit) {
		appDatabase.withTransaction(block)
	}
}
