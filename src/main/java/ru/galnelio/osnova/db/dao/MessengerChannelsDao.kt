/*
 * Declares one Room operation that deletes every MessengerChannels row.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MessengerChannelsDao {
    @Query("DELETE FROM MessengerChannels")
    suspend fun deleteAll()
}
