/*
 * Carries out AchievementDao against a Room database. Each AchievementDb row spans fifteen
 * columns: five plain fields, two format_ columns read into AchievementFormatsDbEmbed, and eight
 * view_data_ columns read into AchievementViewDataDbEmbed. getAchievementsFlow and getAchievement
 * repeat the same column-to-object mapping, so a change to the entity or its embeds must be made
 * in both, and in AchievementInsertAdapter too. Writes run as write transactions through
 * performSuspending. invalidateAchievements runs the interface's delete-then-insert inside one
 * transaction.
 */
package ru.galnelio.osnova.db.dao.achievements

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed

@Suppress("UNCHECKED_CAST")
public class AchievementDao_Impl(db: RoomDatabase) : AchievementDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAchievementDb: EntityInsertAdapter<AchievementDb>
  init {
    this.__db = db
    // Created once and reused for every insertAchievements call.
    this.__insertAdapterOfAchievementDb = AchievementInsertAdapter()
  }

  /**
   * Each row is bound and stepped in turn within one write transaction; a row that conflicts on a
   * key replaces the stored one.
   */
  public override suspend fun insertAchievements(achievement: List<AchievementDb>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAchievementDb.insert(_connection, achievement)
  }

  /**
   * Steps the DELETE once; the count of removed rows is not returned.
   */
  public override suspend fun deleteAllAchievements(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM Achievement"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getAchievementsFlow(): Flow<List<AchievementDb>> {
    val _sql: String = "SELECT * FROM Achievement"
    // Re-runs the query whenever Room reports a change to the Achievement table, emitting the
    // whole list each time; an empty table emits an empty list.
    return createFlow(__db, false, arrayOf("Achievement"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPreviewUuid: Int = getColumnIndexOrThrow(_stmt, "previewUuid")
        // format_ and view_data_ are the prefixes under which the two embedded objects' fields are
        // stored.
        val _columnIndexOfGlb: Int = getColumnIndexOrThrow(_stmt, "format_glb")
        val _columnIndexOfUsdz: Int = getColumnIndexOrThrow(_stmt, "format_usdz")
        // contentColor is the only text field of the view data; the other seven are read with
        // getDouble.
        val _columnIndexOfContentColor: Int = getColumnIndexOrThrow(_stmt, "view_data_contentColor")
        val _columnIndexOfTextMaxWidth: Int = getColumnIndexOrThrow(_stmt, "view_data_textMaxWidth")
        val _columnIndexOfTextX: Int = getColumnIndexOrThrow(_stmt, "view_data_textX")
        val _columnIndexOfTextY: Int = getColumnIndexOrThrow(_stmt, "view_data_textY")
        val _columnIndexOfLogoX: Int = getColumnIndexOrThrow(_stmt, "view_data_logoX")
        val _columnIndexOfLogoY: Int = getColumnIndexOrThrow(_stmt, "view_data_logoY")
        val _columnIndexOfLogoXNoText: Int = getColumnIndexOrThrow(_stmt, "view_data_logoXNoText")
        val _columnIndexOfLogoYNoText: Int = getColumnIndexOrThrow(_stmt, "view_data_logoYNoText")
        // buildList collects one AchievementDb per row in the order SQLite steps them, since no
        // ORDER BY is given.
        buildList() {
          while (_stmt.step()) {
            val _item: AchievementDb
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpDescription: String
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            val _tmpPreviewUuid: String
            _tmpPreviewUuid = _stmt.getText(_columnIndexOfPreviewUuid)
            val _tmpFormats: AchievementFormatsDbEmbed
            val _tmpGlb: String
            _tmpGlb = _stmt.getText(_columnIndexOfGlb)
            val _tmpUsdz: String
            _tmpUsdz = _stmt.getText(_columnIndexOfUsdz)
            // The formats embed takes glb then usdz, the same order as its columns.
            _tmpFormats = AchievementFormatsDbEmbed(_tmpGlb, _tmpUsdz)
            val _tmpViewData: AchievementViewDataDbEmbed
            val _tmpContentColor: String
            _tmpContentColor = _stmt.getText(_columnIndexOfContentColor)
            val _tmpTextMaxWidth: Double
            // Layout values are stored as REAL and read back as the same Double.
            _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfTextMaxWidth)
            val _tmpTextX: Double
            _tmpTextX = _stmt.getDouble(_columnIndexOfTextX)
            val _tmpTextY: Double
            _tmpTextY = _stmt.getDouble(_columnIndexOfTextY)
            val _tmpLogoX: Double
            _tmpLogoX = _stmt.getDouble(_columnIndexOfLogoX)
            val _tmpLogoY: Double
            _tmpLogoY = _stmt.getDouble(_columnIndexOfLogoY)
            val _tmpLogoXNoText: Double
            _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfLogoXNoText)
            val _tmpLogoYNoText: Double
            _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfLogoYNoText)
            // Arguments must follow the embed's parameter order. After the first, all seven are
            // Doubles, so a swap still compiles.
            _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor, _tmpTextMaxWidth, _tmpTextX,
                _tmpTextY, _tmpLogoX, _tmpLogoY, _tmpLogoXNoText, _tmpLogoYNoText)
            // The entity takes the two embeds last, after the five plain fields.
            _item = AchievementDb(_tmpLocalId, _tmpCode, _tmpTitle, _tmpDescription, _tmpPreviewUuid,
                _tmpFormats, _tmpViewData)
            add(_item)
          }
        }
      }
    })
  }

  /**
   * Read-only and outside a transaction (true, false), unlike the writes' false, true; looks the
   * row up by localId.
   */
  public override suspend fun getAchievement(id: Long): AchievementDb? {
    val _sql: String = "SELECT * FROM Achievement WHERE localId = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds the Long id to the single ? at index 1, since SQLite parameter indexes start at 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPreviewUuid: Int = getColumnIndexOrThrow(_stmt, "previewUuid")
        val _columnIndexOfGlb: Int = getColumnIndexOrThrow(_stmt, "format_glb")
        val _columnIndexOfUsdz: Int = getColumnIndexOrThrow(_stmt, "format_usdz")
        val _columnIndexOfContentColor: Int = getColumnIndexOrThrow(_stmt, "view_data_contentColor")
        val _columnIndexOfTextMaxWidth: Int = getColumnIndexOrThrow(_stmt, "view_data_textMaxWidth")
        val _columnIndexOfTextX: Int = getColumnIndexOrThrow(_stmt, "view_data_textX")
        val _columnIndexOfTextY: Int = getColumnIndexOrThrow(_stmt, "view_data_textY")
        val _columnIndexOfLogoX: Int = getColumnIndexOrThrow(_stmt, "view_data_logoX")
        val _columnIndexOfLogoY: Int = getColumnIndexOrThrow(_stmt, "view_data_logoY")
        val _columnIndexOfLogoXNoText: Int = getColumnIndexOrThrow(_stmt, "view_data_logoXNoText")
        val _columnIndexOfLogoYNoText: Int = getColumnIndexOrThrow(_stmt, "view_data_logoYNoText")
        val _result: AchievementDb?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPreviewUuid: String
          _tmpPreviewUuid = _stmt.getText(_columnIndexOfPreviewUuid)
          val _tmpFormats: AchievementFormatsDbEmbed
          val _tmpGlb: String
          _tmpGlb = _stmt.getText(_columnIndexOfGlb)
          val _tmpUsdz: String
          _tmpUsdz = _stmt.getText(_columnIndexOfUsdz)
          _tmpFormats = AchievementFormatsDbEmbed(_tmpGlb, _tmpUsdz)
          val _tmpViewData: AchievementViewDataDbEmbed
          val _tmpContentColor: String
          _tmpContentColor = _stmt.getText(_columnIndexOfContentColor)
          val _tmpTextMaxWidth: Double
          _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfTextMaxWidth)
          val _tmpTextX: Double
          _tmpTextX = _stmt.getDouble(_columnIndexOfTextX)
          val _tmpTextY: Double
          _tmpTextY = _stmt.getDouble(_columnIndexOfTextY)
          val _tmpLogoX: Double
          _tmpLogoX = _stmt.getDouble(_columnIndexOfLogoX)
          val _tmpLogoY: Double
          _tmpLogoY = _stmt.getDouble(_columnIndexOfLogoY)
          val _tmpLogoXNoText: Double
          _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfLogoXNoText)
          val _tmpLogoYNoText: Double
          _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfLogoYNoText)
          // Same argument order as in getAchievementsFlow; both places must change together.
          _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor, _tmpTextMaxWidth, _tmpTextX,
              _tmpTextY, _tmpLogoX, _tmpLogoY, _tmpLogoXNoText, _tmpLogoYNoText)
          _result = AchievementDb(_tmpLocalId, _tmpCode, _tmpTitle, _tmpDescription, _tmpPreviewUuid,
              _tmpFormats, _tmpViewData)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Runs the interface's default body inside one transaction, so if insertAchievements throws, the
   * delete before it is rolled back and the old rows remain.
   */
  public override suspend fun invalidateAchievements(achievement: List<AchievementDb>): Unit =
      performInTransactionSuspending(__db) {
    // super@ reaches the interface's default implementation; calling invalidateAchievements
    // without it would recurse into this override.
    super@AchievementDao_Impl.invalidateAchievements(achievement)
  }

  public companion object
}
