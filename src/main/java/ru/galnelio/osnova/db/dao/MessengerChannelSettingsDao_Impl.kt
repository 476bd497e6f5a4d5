/*
 * Implements MessengerChannelSettingsDao by running DELETE FROM MessengerChannelSettings on a
 * writable connection inside a suspending transaction. Stepping the statement once removes every
 * row, and an empty table stays unchanged.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.reflect.KClass

public class MessengerChannelSettingsDao_Impl(
    __db: RoomDatabase,
) : MessengerChannelSettingsDao {
    private val __db: RoomDatabase
    init {
        this.__db = __db
    }

    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM MessengerChannelSettings"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
