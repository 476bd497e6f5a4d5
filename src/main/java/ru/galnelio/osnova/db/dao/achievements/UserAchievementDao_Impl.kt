/*
 * Reads and writes UserAchievementDb rows in the UserAchievement table through a Room database.
 * All writes go through one upsert adapter built in init, which binds an entity's 19 fields in
 * column order. Every read prepares a statement, finds each column's index by name, and steps
 * through the rows. For each row it rebuilds the formats and view data embeds before building the
 * entity. Reads call performSuspending as read-only without a transaction and writes the reverse,
 * invalidateAndInsert runs in one transaction, and the observe method returns a Flow that runs its
 * query again when the table changes.
 */
package ru.galnelio.osnova.db.dao.achievements

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlinx.coroutines.flow.Flow

import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class UserAchievementDao_Impl(
  __db: RoomDatabase,
) : UserAchievementDao {
  /**
   * The one database every method runs on; each read and write takes its connection from it.
   */
  private val __db: RoomDatabase

  /**
   * Pairs the insert and update adapters below: upsert tries the INSERT for each entity and, when
   * it hits a unique-key conflict on id, runs the UPDATE for that entity instead.
   */
  private val __upsertAdapterOfUserAchievementDb: EntityUpsertAdapter<UserAchievementDb>
  init {
    this.__db = __db
    // Both bind callbacks put the same fields at indexes 1 to 19, so the column lists of the
    // INSERT and the UPDATE must stay in the same order; changing one means changing the other.
    this.__upsertAdapterOfUserAchievementDb = EntityUpsertAdapter<UserAchievementDb>(object :
        EntityInsertAdapter<UserAchievementDb>() {
      // A plain INSERT with no conflict clause, so an id already stored raises the constraint
      // error that sends upsert to the update path.
      protected override fun createQuery(): String =
          "INSERT INTO `UserAchievement` (`id`,`userId`,`title`,`code`,`description`,`previewUuid`,`count`,`shareImage`,`sortIndex`,`format_glb`,`format_usdz`,`view_data_contentColor`,`view_data_textMaxWidth`,`view_data_textX`,`view_data_textY`,`view_data_logoX`,`view_data_logoY`,`view_data_logoXNoText`,`view_data_logoYNoText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserAchievementDb) {
        // The entity field achievementId is stored in the id column, the key the UPDATE matches
        // on.
        statement.bindLong(1, entity.achievementId)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.code)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.previewUuid)
        // count is nullable, so null is bound as SQL NULL rather than a number; for example count
        // 5 binds the Long 5, and null binds NULL.
        val _tmpCount: Int? = entity.count
        if (_tmpCount == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCount.toLong())
        }
        statement.bindText(8, entity.shareImage)
        // sortIndex is an Int widened to Long; the reads narrow it back with toInt, so any Int
        // value comes back unchanged.
        statement.bindLong(9, entity.sortIndex.toLong())
        // The formats and view data embeds are flattened into their prefixed columns, 10 to 11 and
        // 12 to 19.
        val _tmpFormats: AchievementFormatsDbEmbed = entity.formats
        statement.bindText(10, _tmpFormats.glb)
        statement.bindText(11, _tmpFormats.usdz)
        val _tmpViewData: AchievementViewDataDbEmbed = entity.viewData
        statement.bindText(12, _tmpViewData.contentColor)
        // The Doubles go to REAL columns unchanged, so the reads get back the same values.
        statement.bindDouble(13, _tmpViewData.textMaxWidth.toDouble())
        statement.bindDouble(14, _tmpViewData.textX.toDouble())
        statement.bindDouble(15, _tmpViewData.textY.toDouble())
        statement.bindDouble(16, _tmpViewData.logoX.toDouble())
        statement.bindDouble(17, _tmpViewData.logoY.toDouble())
        statement.bindDouble(18, _tmpViewData.logoXNoText.toDouble())
        statement.bindDouble(19, _tmpViewData.logoYNoText.toDouble())
      }
    }
    , object : EntityDeleteOrUpdateAdapter<UserAchievementDb>() {
      // Sets every column, id included, on the row whose id equals the entity's achievementId; the
      // value bound to id is that same achievementId, so the key does not change.
      protected override fun createQuery(): String =
          "UPDATE `UserAchievement` SET `id` = ?,`userId` = ?,`title` = ?,`code` = ?,`description` = ?,`previewUuid` = ?,`count` = ?,`shareImage` = ?,`sortIndex` = ?,`format_glb` = ?,`format_usdz` = ?,`view_data_contentColor` = ?,`view_data_textMaxWidth` = ?,`view_data_textX` = ?,`view_data_textY` = ?,`view_data_logoX` = ?,`view_data_logoY` = ?,`view_data_logoXNoText` = ?,`view_data_logoYNoText` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserAchievementDb) {
        statement.bindLong(1, entity.achievementId)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.code)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.previewUuid)
        val _tmpCount: Int? = entity.count
        if (_tmpCount == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCount.toLong())
        }
        statement.bindText(8, entity.shareImage)
        statement.bindLong(9, entity.sortIndex.toLong())
        val _tmpFormats: AchievementFormatsDbEmbed = entity.formats
        statement.bindText(10, _tmpFormats.glb)
        statement.bindText(11, _tmpFormats.usdz)
        val _tmpViewData: AchievementViewDataDbEmbed = entity.viewData
        statement.bindText(12, _tmpViewData.contentColor)
        statement.bindDouble(13, _tmpViewData.textMaxWidth.toDouble())
        statement.bindDouble(14, _tmpViewData.textX.toDouble())
        statement.bindDouble(15, _tmpViewData.textY.toDouble())
        statement.bindDouble(16, _tmpViewData.logoX.toDouble())
        statement.bindDouble(17, _tmpViewData.logoY.toDouble())
        statement.bindDouble(18, _tmpViewData.logoXNoText.toDouble())
        statement.bindDouble(19, _tmpViewData.logoYNoText.toDouble())
        // Index 20 fills the WHERE id = ? placeholder, which comes after the 19 SET values.
        statement.bindLong(20, entity.achievementId)
      }
    }
    )
  }

  /**
   * Deletes the rows of every user in one statement inside a transaction; use closes the statement
   * even if step throws.
   */
  public override suspend fun deleteAllUserAchievements(): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM UserAchievement"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Writes the whole list in one transaction, so a failure part way rolls back the rows already
   * written; an id already stored is updated, not duplicated, and an empty list writes nothing.
   */
  public override suspend fun insertUserAchievements(achievements: List<UserAchievementDb>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserAchievementDb.upsert(_connection, achievements)
  }

  /**
   * Returns the row with this id, or null when none matches; the lookup is on id, the key the
   * UPDATE also matches on.
   */
  public override suspend fun getUserAchievement(id: Long): UserAchievementDb? {
    val _sql: String = "SELECT * FROM UserAchievement WHERE id = ?"
    // Read-only and outside a transaction, since the lookup is a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Indexes are looked up by name in the SELECT * result, so a column missing from the table
        // throws here instead of reading the wrong field.
        val _columnIndexOfAchievementId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPreviewUuid: Int = getColumnIndexOrThrow(_stmt, "previewUuid")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfShareImage: Int = getColumnIndexOrThrow(_stmt, "shareImage")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfFormatsGlb: Int = getColumnIndexOrThrow(_stmt, "format_glb")
        val _columnIndexOfFormatsUsdz: Int = getColumnIndexOrThrow(_stmt, "format_usdz")
        val _columnIndexOfViewDataContentColor: Int = getColumnIndexOrThrow(_stmt,
            "view_data_contentColor")
        val _columnIndexOfViewDataTextMaxWidth: Int = getColumnIndexOrThrow(_stmt,
            "view_data_textMaxWidth")
        val _columnIndexOfViewDataTextX: Int = getColumnIndexOrThrow(_stmt, "view_data_textX")
        val _columnIndexOfViewDataTextY: Int = getColumnIndexOrThrow(_stmt, "view_data_textY")
        val _columnIndexOfViewDataLogoX: Int = getColumnIndexOrThrow(_stmt, "view_data_logoX")
        val _columnIndexOfViewDataLogoY: Int = getColumnIndexOrThrow(_stmt, "view_data_logoY")
        val _columnIndexOfViewDataLogoXNoText: Int = getColumnIndexOrThrow(_stmt,
            "view_data_logoXNoText")
        val _columnIndexOfViewDataLogoYNoText: Int = getColumnIndexOrThrow(_stmt,
            "view_data_logoYNoText")
        val _result: UserAchievementDb?
        if (_stmt.step()) {
          val _tmpAchievementId: Long
          _tmpAchievementId = _stmt.getLong(_columnIndexOfAchievementId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPreviewUuid: String
          _tmpPreviewUuid = _stmt.getText(_columnIndexOfPreviewUuid)
          val _tmpCount: Int?
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null
          } else {
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          }
          val _tmpShareImage: String
          _tmpShareImage = _stmt.getText(_columnIndexOfShareImage)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpFormats: AchievementFormatsDbEmbed
          val _tmpGlb: String
          _tmpGlb = _stmt.getText(_columnIndexOfFormatsGlb)
          val _tmpUsdz: String
          _tmpUsdz = _stmt.getText(_columnIndexOfFormatsUsdz)
          _tmpFormats = AchievementFormatsDbEmbed(_tmpGlb, _tmpUsdz)
          val _tmpViewData: AchievementViewDataDbEmbed
          val _tmpContentColor: String
          _tmpContentColor = _stmt.getText(_columnIndexOfViewDataContentColor)
          val _tmpTextMaxWidth: Double
          _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfViewDataTextMaxWidth)
          val _tmpTextX: Double
          _tmpTextX = _stmt.getDouble(_columnIndexOfViewDataTextX)
          val _tmpTextY: Double
          _tmpTextY = _stmt.getDouble(_columnIndexOfViewDataTextY)
          val _tmpLogoX: Double
          _tmpLogoX = _stmt.getDouble(_columnIndexOfViewDataLogoX)
          val _tmpLogoY: Double
          _tmpLogoY = _stmt.getDouble(_columnIndexOfViewDataLogoY)
          val _tmpLogoXNoText: Double
          _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfViewDataLogoXNoText)
          val _tmpLogoYNoText: Double
          _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfViewDataLogoYNoText)
          _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor, _tmpTextMaxWidth, _tmpTextX,
              _tmpTextY, _tmpLogoX, _tmpLogoY, _tmpLogoXNoText, _tmpLogoYNoText)
          // The constructor is positional and its order differs from the column order: formats
          // comes before count and viewData before sortIndex, so reordering UserAchievementDb's
          // parameters needs the same change in all three readers.
          _result = UserAchievementDb(_tmpAchievementId, _tmpUserId, _tmpTitle, _tmpCode,
              _tmpDescription, _tmpPreviewUuid, _tmpFormats, _tmpCount, _tmpShareImage,
              _tmpViewData, _tmpSortIndex)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closes the statement whether the read returns or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes only this user's rows; a user with no rows leaves the table unchanged.
   */
  public override suspend fun deleteUserAchievements(userId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM UserAchievement WHERE userId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _stmt.step()
    }
  }

  /**
   * Emits the user's rows by sortIndex. It re-queries and emits again whenever the UserAchievement
   * table is invalidated.
   */
  public override fun observeUserAchievements(userId: Long): Flow<List<UserAchievementDb>> {
    // Rows come back in ascending sortIndex; rows sharing a sortIndex have no set order among
    // themselves.
    val _sql: String = "SELECT * FROM UserAchievement WHERE userId = ? ORDER BY sortIndex ASC"
    // The false argument runs the query outside a transaction, and the table name array tells Room
    // which table's changes start a new run of the block.
    return createFlow(__db, false, arrayOf("UserAchievement")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfAchievementId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPreviewUuid: Int = getColumnIndexOrThrow(_stmt, "previewUuid")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfShareImage: Int = getColumnIndexOrThrow(_stmt, "shareImage")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfFormatsGlb: Int = getColumnIndexOrThrow(_stmt, "format_glb")
        val _columnIndexOfFormatsUsdz: Int = getColumnIndexOrThrow(_stmt, "format_usdz")
        val _columnIndexOfViewDataContentColor: Int = getColumnIndexOrThrow(_stmt,
            "view_data_contentColor")
        val _columnIndexOfViewDataTextMaxWidth: Int = getColumnIndexOrThrow(_stmt,
            "view_data_textMaxWidth")
        val _columnIndexOfViewDataTextX: Int = getColumnIndexOrThrow(_stmt, "view_data_textX")
        val _columnIndexOfViewDataTextY: Int = getColumnIndexOrThrow(_stmt, "view_data_textY")
        val _columnIndexOfViewDataLogoX: Int = getColumnIndexOrThrow(_stmt, "view_data_logoX")
        val _columnIndexOfViewDataLogoY: Int = getColumnIndexOrThrow(_stmt, "view_data_logoY")
        val _columnIndexOfViewDataLogoXNoText: Int = getColumnIndexOrThrow(_stmt,
            "view_data_logoXNoText")
        val _columnIndexOfViewDataLogoYNoText: Int = getColumnIndexOrThrow(_stmt,
            "view_data_logoYNoText")
        // A new list is built on each run, so each emission is a full snapshot; no matching rows
        // gives an empty list, not null.
        val _result = mutableListOf<UserAchievementDb>()
        // Each matching row becomes one UserAchievementDb, mapped the same way as in the
        // single-row read.
        while (_stmt.step()) {
          val _tmpAchievementId: Long
          _tmpAchievementId = _stmt.getLong(_columnIndexOfAchievementId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPreviewUuid: String
          _tmpPreviewUuid = _stmt.getText(_columnIndexOfPreviewUuid)
          val _tmpCount: Int?
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null
          } else {
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          }
          val _tmpShareImage: String
          _tmpShareImage = _stmt.getText(_columnIndexOfShareImage)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpFormats: AchievementFormatsDbEmbed
          val _tmpGlb: String
          _tmpGlb = _stmt.getText(_columnIndexOfFormatsGlb)
          val _tmpUsdz: String
          _tmpUsdz = _stmt.getText(_columnIndexOfFormatsUsdz)
          _tmpFormats = AchievementFormatsDbEmbed(_tmpGlb, _tmpUsdz)
          val _tmpViewData: AchievementViewDataDbEmbed
          val _tmpContentColor: String
          _tmpContentColor = _stmt.getText(_columnIndexOfViewDataContentColor)
          val _tmpTextMaxWidth: Double
          _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfViewDataTextMaxWidth)
          val _tmpTextX: Double
          _tmpTextX = _stmt.getDouble(_columnIndexOfViewDataTextX)
          val _tmpTextY: Double
          _tmpTextY = _stmt.getDouble(_columnIndexOfViewDataTextY)
          val _tmpLogoX: Double
          _tmpLogoX = _stmt.getDouble(_columnIndexOfViewDataLogoX)
          val _tmpLogoY: Double
          _tmpLogoY = _stmt.getDouble(_columnIndexOfViewDataLogoY)
          val _tmpLogoXNoText: Double
          _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfViewDataLogoXNoText)
          val _tmpLogoYNoText: Double
          _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfViewDataLogoYNoText)
          _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor, _tmpTextMaxWidth, _tmpTextX,
              _tmpTextY, _tmpLogoX, _tmpLogoY, _tmpLogoXNoText, _tmpLogoYNoText)
          _result.add(UserAchievementDb(_tmpAchievementId, _tmpUserId, _tmpTitle, _tmpCode,
              _tmpDescription, _tmpPreviewUuid, _tmpFormats, _tmpCount, _tmpShareImage,
              _tmpViewData, _tmpSortIndex))
        }
        // This list is the value the Flow emits for this run.
        return@createFlow _result
      } finally {
        // Closes the statement on every run, whether the loop ends normally or throws.
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun invalidateAndInsert(userId: Long,
      achievements: List<UserAchievementDb>): Unit = performInTransactionSuspending(__db) {
    // Calls the interface's default body; an exception inside it rolls back every write it made,
    // so its changes are committed together or not at all.
    super@UserAchievementDao_Impl.invalidateAndInsert(userId, achievements)
  }

  /**
   * Read-only: it looks up the stored rows whose ids match the given ids, ordered by sortIndex.
   */
  public override suspend fun replaceUserAchievements(achievementIds: List<Long>):
      List<UserAchievementDb> = performSuspending(__db, true, false) { _connection ->
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The IN list is built per call because its length follows the input: three ids give in
    // (?,?,?).
    _stringBuilder.append("SELECT * FROM UserAchievement where id in (")
    val _inputSize: Int = achievementIds.size
    // An empty list appends no placeholders, giving in (), which SQLite accepts and which matches
    // nothing, so the result is an empty list.
    appendPlaceholders(_stringBuilder, _inputSize)
    // The result follows sortIndex, not the order of the given ids.
    _stringBuilder.append(") ORDER BY sortIndex ASC")
    val _sql: String = _stringBuilder.toString()
    // The SQL text changes with the list size, so the statement is prepared on each call.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Binds the ids in list order to indexes 1 to n, one per placeholder; a duplicate id still
      // matches its row only once, and ids not stored are absent from the result.
      for (id_ in achievementIds) {
        _stmt.bindLong(_argIndex, id_)
        _argIndex++
      }
      val _columnIndexOfAchievementId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPreviewUuid: Int = getColumnIndexOrThrow(_stmt, "previewUuid")
      val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
      val _columnIndexOfShareImage: Int = getColumnIndexOrThrow(_stmt, "shareImage")
      val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
      val _columnIndexOfFormatsGlb: Int = getColumnIndexOrThrow(_stmt, "format_glb")
      val _columnIndexOfFormatsUsdz: Int = getColumnIndexOrThrow(_stmt, "format_usdz")
      val _columnIndexOfViewDataContentColor: Int = getColumnIndexOrThrow(_stmt,
          "view_data_contentColor")
      val _columnIndexOfViewDataTextMaxWidth: Int = getColumnIndexOrThrow(_stmt,
          "view_data_textMaxWidth")
      val _columnIndexOfViewDataTextX: Int = getColumnIndexOrThrow(_stmt, "view_data_textX")
      val _columnIndexOfViewDataTextY: Int = getColumnIndexOrThrow(_stmt, "view_data_textY")
      val _columnIndexOfViewDataLogoX: Int = getColumnIndexOrThrow(_stmt, "view_data_logoX")
      val _columnIndexOfViewDataLogoY: Int = getColumnIndexOrThrow(_stmt, "view_data_logoY")
      val _columnIndexOfViewDataLogoXNoText: Int = getColumnIndexOrThrow(_stmt,
          "view_data_logoXNoText")
      val _columnIndexOfViewDataLogoYNoText: Int = getColumnIndexOrThrow(_stmt,
          "view_data_logoYNoText")
      val _result: MutableList<UserAchievementDb> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserAchievementDb
        val _tmpAchievementId: Long
        _tmpAchievementId = _stmt.getLong(_columnIndexOfAchievementId)
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpPreviewUuid: String
        _tmpPreviewUuid = _stmt.getText(_columnIndexOfPreviewUuid)
        val _tmpCount: Int?
        if (_stmt.isNull(_columnIndexOfCount)) {
          _tmpCount = null
        } else {
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
        }
        val _tmpShareImage: String
        _tmpShareImage = _stmt.getText(_columnIndexOfShareImage)
        val _tmpSortIndex: Int
        _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
        val _tmpFormats: AchievementFormatsDbEmbed
        val _tmpGlb: String
        _tmpGlb = _stmt.getText(_columnIndexOfFormatsGlb)
        val _tmpUsdz: String
        _tmpUsdz = _stmt.getText(_columnIndexOfFormatsUsdz)
        _tmpFormats = AchievementFormatsDbEmbed(_tmpGlb, _tmpUsdz)
        val _tmpViewData: AchievementViewDataDbEmbed
        val _tmpContentColor: String
        _tmpContentColor = _stmt.getText(_columnIndexOfViewDataContentColor)
        val _tmpTextMaxWidth: Double
        _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfViewDataTextMaxWidth)
        val _tmpTextX: Double
        _tmpTextX = _stmt.getDouble(_columnIndexOfViewDataTextX)
        val _tmpTextY: Double
        _tmpTextY = _stmt.getDouble(_columnIndexOfViewDataTextY)
        val _tmpLogoX: Double
        _tmpLogoX = _stmt.getDouble(_columnIndexOfViewDataLogoX)
        val _tmpLogoY: Double
        _tmpLogoY = _stmt.getDouble(_columnIndexOfViewDataLogoY)
        val _tmpLogoXNoText: Double
        _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfViewDataLogoXNoText)
        val _tmpLogoYNoText: Double
        _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfViewDataLogoYNoText)
        _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor, _tmpTextMaxWidth, _tmpTextX,
            _tmpTextY, _tmpLogoX, _tmpLogoY, _tmpLogoXNoText, _tmpLogoYNoText)
        _item = UserAchievementDb(_tmpAchievementId, _tmpUserId, _tmpTitle, _tmpCode,
            _tmpDescription, _tmpPreviewUuid, _tmpFormats, _tmpCount, _tmpShareImage,
            _tmpViewData, _tmpSortIndex)
        _result.add(_item)
      }
      return@performSuspending _result
    } finally {
      // Closes the statement whether the loop finishes or throws.
      _stmt.close()
    }
  }

  public companion object
}
