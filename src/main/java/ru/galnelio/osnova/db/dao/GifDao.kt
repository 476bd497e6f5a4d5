/*
 * Declares the Room operations on the Gif table, which acts as a cache ordered by last use. Rows
 * are written with replace-on-conflict, looked up by the leonardoUuid or tenorId column, touched
 * through a timestamp update and evicted oldest first. Two default methods each combine two single
 * statements into one transaction, and two methods return Flows that emit again whenever the table
 * changes.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.GifDb

@Dao
interface GifDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entity: List<GifDb>)

    @Query("DELETE FROM Gif")
    suspend fun deleteAll()

    /**
     * Clearing and inserting share one transaction, so an exception from insertAll also rolls back
     * the delete.
     */
    @Transaction
    suspend fun deleteAndInsert(entity: List<GifDb>) {
        deleteAll()
        insertAll(entity)
    }

    @Query("SELECT rowid FROM Gif WHERE leonardoUuid=:uuid")
    suspend fun getIdByUuid(uuid: String): Long

    @Query("SELECT * FROM Gif WHERE leonardoUuid=:uuid LIMIT 1")
    suspend fun getByUuid(uuid: String): GifDb?

    @Query("SELECT leonardoUuid FROM Gif ORDER BY dateLastUsedTimestamp ASC LIMIT 1")
    suspend fun getOldestUuid(): String?

    @Query("UPDATE Gif SET dateLastUsedTimestamp=:timestamp WHERE leonardoUuid=:uuid")
    suspend fun updateTimestamp(uuid: String, timestamp: Long)

    /**
     * On an empty table getOldestUuid returns null, and deleteByUuid then compares against NULL,
     * which matches no row, so nothing is removed.
     */
    @Transaction
    suspend fun removeOldestGif() {
        val uuid = getOldestUuid()
        deleteByUuid(uuid)
    }

    @Query("SELECT rowid FROM Gif WHERE tenorId=:tenorId")
    suspend fun getIdByTenorId(tenorId: String?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(gif: GifDb)

    @Query("DELETE FROM Gif WHERE leonardoUuid=:uuid")
    suspend fun deleteByUuid(uuid: String?)

    @Query("UPDATE Gif SET dateLastUsedTimestamp=:timestamp WHERE leonardoUuid=:uuid")
    suspend fun updateLastUsed(uuid: String, timestamp: Long)

    @Query("SELECT COUNT(*) FROM Gif")
    suspend fun count(): Int

    @Query("SELECT rowid FROM Gif")
    fun observeGifs(): Flow<LongArray>

    @Query("SELECT * from Gif ORDER BY dateLastUsedTimestamp DESC")
    fun observeAll(): Flow<List<GifDb>>
}
