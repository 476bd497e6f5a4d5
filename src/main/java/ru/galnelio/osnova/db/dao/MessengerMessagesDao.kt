/*
 * Declares one suspend query that empties the MessengerMessages table inside a transaction.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface MessengerMessagesDao {

    /**
     * Delete all messages
     */
    @Transaction
    @Query("DELETE FROM MessengerMessages")
    suspend fun deleteAll()
}
