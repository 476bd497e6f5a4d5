/*
 * Declares Room access to the Locates table: a replacing insert, and a lookup by locate_url that
 * returns null when nothing matches.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnelio.osnova.db.entities.LocateDb

@Dao
interface LocateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(locate: LocateDb)

    @Query("SELECT * FROM Locates WHERE locate_url = :url")
    suspend fun getByUrl(url: String): LocateDb?
}
