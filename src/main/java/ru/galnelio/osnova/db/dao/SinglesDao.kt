package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.entities.DBConsolidationItemPositions
import ru.galnelio.osnova.db.entities.DBSingle
import ru.galnelio.osnova.db.entities.DBViewsPromo

@Dao
interface SinglesDao {

    /**
     * Removes every Singles row. On an empty table it does nothing.
     */
    @Query("DELETE FROM Singles")
    suspend fun deleteAll()

    @Upsert
    suspend fun insertSingle(single: DBSingle)

    @Query("SELECT * FROM Singles WHERE name = :name")
    fun observeSingle(name: String): Flow<DBSingle?>

    /**
     * Promos and item positions are Singles rows keyed by name, their data the JSON of the row.
     */
    fun observePromos(id: Long) = observeSingle("viewsPromo$id").map { s ->
        listOfNotNull(s?.data?.let { AppDatabase.gson.fromJson(it, DBViewsPromo::class.java) })
    }

    suspend fun insertPromo(promo: DBViewsPromo) =
        insertSingle(DBSingle(name = "viewsPromo${promo.id}", data = AppDatabase.gson.toJson(promo)))

    suspend fun saveItemPositions(positions: DBConsolidationItemPositions) =
        insertSingle(DBSingle(name = "itemPositions${positions.inAppTagName}", data = positions.data))
}
