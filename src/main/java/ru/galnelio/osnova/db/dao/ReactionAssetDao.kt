/*
 * Declares the queries on the ReactionAsset table: a bulk insert that overwrites rows with a
 * clashing key, a full clear, a flow of all assets sorted by their order column, and a
 * replace-everything update.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.ReactionAssetDb

@Dao
interface ReactionAssetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAssets(assets: List<ReactionAssetDb>)

    @Query("DELETE FROM ReactionAsset")
    suspend fun deleteAll()

    @Query("SELECT * FROM ReactionAsset ORDER BY `order` ASC")
    fun observeAssets(): Flow<List<ReactionAssetDb>>

    /**
     * Deleting and then inserting inside one transaction means observers of observeAssets see
     * either the old set or the new set, never an empty table in between, and a failed insert
     * rolls the delete back. Example: with 5 assets stored, an update with 3 leaves exactly those
     * 3.
     */
    @Transaction
    suspend fun updateAssets(assets: List<ReactionAssetDb>) {
        deleteAll()
        insertAssets(assets)
    }
}
