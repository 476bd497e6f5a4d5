/*
 * Declares one Room operation that deletes every MessengerChannelSettings row.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MessengerChannelSettingsDao {
    @Query("DELETE FROM MessengerChannelSettings")
    suspend fun deleteAll()
}
