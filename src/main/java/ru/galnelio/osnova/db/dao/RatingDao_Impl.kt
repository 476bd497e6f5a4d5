package ru.galnelio.osnova.db.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBRating
import ru.galnelio.osnova.db.pojo.RatingPOJO

/**
 * Data access for the Rating table, whose columns are DBRating's properties. Every read returns
 * RatingPOJO rows, each joined to the Subsites row whose inAppUniqueTag equals the rating's
 * inAppUniqueTag (null when there is none).
 */
public class RatingDao_Impl(
  private val __db: RoomDatabase,
) : RatingDao {
  public override fun observeByTagName(tagName: String): LiveData<List<RatingPOJO>> =
      __db.invalidationTracker.createLiveData(arrayOf("Subsites", "Rating"), true) {
    toPojos(it, it.queryList("SELECT * FROM Rating WHERE inAppTagName = ?", tagName, read = ::readRating))
  }

  /**
   * No ORDER BY, so rows come in the order SQLite returns them.
   */
  public override fun observeFlowByTagName(tagName: String): Flow<List<RatingPOJO>> =
      createFlow(__db, true, arrayOf("Subsites", "Rating")) {
    toPojos(it, it.queryList("SELECT * FROM Rating WHERE inAppTagName = ?", tagName, read = ::readRating))
  }

  /**
   * The ratings of one tag narrowed to one tab, ordered by position.
   */
  public override fun observeByTagAndType(tagName: String, ratingType: String): LiveData<List<RatingPOJO>> =
      __db.invalidationTracker.createLiveData(arrayOf("Subsites", "Rating"), true) {
    toPojos(it, it.queryList("SELECT * FROM Rating WHERE inAppTagName = ? AND tabTag = ? ORDER BY position ASC", tagName, ratingType,
        read = ::readRating))
  }

  public override suspend fun insertAll(res: List<DBRating>): Unit = performSuspending(__db, false, true) {
    ratingInsertAdapter.insert(it, res)
  }

  public override suspend fun deleteByTagName(inAppTagName: String): Unit = performSuspending(__db, false, true) {
    it.execute("DELETE FROM Rating WHERE inAppTagName = ?", inAppTagName)
  }

  /**
   * The ratings with their subsites, looked up in bulk by inAppUniqueTag.
   */
  private fun toPojos(c: SQLiteConnection, ratings: List<DBRating>): List<RatingPOJO> {
    val subsites = c.rowsBy("Subsites", "inAppUniqueTag", ratings.map { it.inAppUniqueTag }, SubsiteDao_Impl::readSubsite)
    return ratings.map { r ->
      RatingPOJO(r.subsiteId, r.position, r.state, r.rating, r.categoryName, r.categoryId, r.tabName, r.tabTag, r.inAppUniqueTag,
          subsites[r.inAppUniqueTag]?.lastOrNull())
    }
  }

  public companion object {
    val ratingInsertAdapter = RowInsertAdapter<DBRating>("Rating", listOf("subsiteId", "position", "state", "rating", "categoryName",
        "categoryId", "tabName", "tabTag", "inAppTagName", "inAppUniqueTag")) { e ->
      listOf(e.subsiteId, e.position, e.state, e.rating, e.categoryName, e.categoryId, e.tabName, e.tabTag, e.inAppTagName,
          e.inAppUniqueTag)
    }

    fun readRating(c: RowColumns) = DBRating(
        subsiteId = c.int("subsiteId") ?: 0,
        position = c.int("position"),
        state = c.int("state") ?: 0,
        rating = c.text("rating"),
        categoryName = c.text("categoryName") ?: "",
        categoryId = c.text("categoryId") ?: "",
        tabName = c.text("tabName") ?: "",
        tabTag = c.text("tabTag") ?: "",
        inAppTagName = c.text("inAppTagName") ?: "",
        inAppUniqueTag = c.text("inAppUniqueTag") ?: ""
    )
  }
}
