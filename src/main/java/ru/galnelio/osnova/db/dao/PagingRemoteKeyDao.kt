/*
 * Stores and retrieves paging keys by their label: read one by label, replace on insert, and
 * delete by label or clear the whole PagingRemoteKeys table, all as suspend calls.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey

@Dao
interface PagingRemoteKeyDao {

    @Query("SELECT * FROM PagingRemoteKeys WHERE label = :label")
    suspend fun getKeyByLabel(label: String): DBPagingRemoteKey?

    @Query("DELETE FROM PagingRemoteKeys WHERE label = :label")
    suspend fun deleteByLabel(label: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKey(key: DBPagingRemoteKey)

    @Query("DELETE FROM PagingRemoteKeys")
    suspend fun deleteAll()
}
