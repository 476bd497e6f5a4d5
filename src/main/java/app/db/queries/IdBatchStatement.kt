/*
 * Runs caller-supplied SQL after binding a list of Long ids to its placeholders in order, with
 * caseIndex choosing the dao companion scope and the result shape. Cases 0, 1 and 2 step the
 * statement once and return Unit. Any other value reads every result row into a list of
 * UserAchievementDb built with its two embedded parts. The SQL text must hold exactly as many
 * placeholders as the list has ids, since binding is purely positional. The result is typed Any,
 * so callers must cast it to Unit or MutableList<UserAchievementDb> according to the case they
 * passed.
 */
package app.db.queries

import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.CommentsDao_Impl
import ru.galnelio.osnova.db.dao.NotificationsDao_Impl
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao_Impl
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

/** CommentsDao_Impl / NotificationsDao_Impl / UserAchievementDao_Impl — binds a list of ids. */
class IdBatchStatement(
    val sql: String,
    val caseIndex: Int,
    val ids: List<Long>,
) : (SQLiteConnection) -> Any {
    override fun invoke(p1: SQLiteConnection): Any =
        when (caseIndex) {
            0 -> with(CommentsDao_Impl.Companion) {
                val _stmt = p1.prepare(sql)
                try {
                    // Placeholders are numbered from 1, so ids [7, 9] bind 7 to parameter 1 and 9
                    // to parameter 2; an empty list binds nothing and runs the SQL as written.
                    var _argIndex = 1
                    for (_item in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    // Only one step is taken, so this path suits a statement whose effect comes
                    // from running it once; any rows it might return are never read.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            // Same binding and single step as case 0, under the same companion scope.
            1 -> with(CommentsDao_Impl.Companion) {
                val _stmt = p1.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            // Same binding and single step, under NotificationsDao_Impl's companion scope.
            2 -> with(NotificationsDao_Impl.Companion) {
                val _stmt = p1.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            else -> with(UserAchievementDao_Impl.Companion) {
                // Any caseIndex other than 0, 1 or 2, including negative values, takes this
                // reading branch.
                val _stmt = p1.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    // The values returned here are used as column positions by every getter below;
                    // they are looked up once per statement by column name rather than by fixed
                    // index.
                    val _columnIndexOfCursor = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfCursor_1 = SQLiteStatementUtil.d(_stmt, "userId")
                    val _columnIndexOfCursor_2 = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfCursor_3 = SQLiteStatementUtil.d(_stmt, "code")
                    val _columnIndexOfCursor_4 = SQLiteStatementUtil.d(_stmt, "description")
                    val _columnIndexOfCursor_5 = SQLiteStatementUtil.d(_stmt, "previewUuid")
                    val _columnIndexOfCursor_6 = SQLiteStatementUtil.d(_stmt, "count")
                    val _columnIndexOfCursor_7 = SQLiteStatementUtil.d(_stmt, "shareImage")
                    val _columnIndexOfCursor_8 = SQLiteStatementUtil.d(_stmt, "sortIndex")
                    val _columnIndexOfCursor_9 = SQLiteStatementUtil.d(_stmt, "format_glb")
                    val _columnIndexOfCursor_10 = SQLiteStatementUtil.d(_stmt, "format_usdz")
                    val _columnIndexOfCursor_11 = SQLiteStatementUtil.d(_stmt, "view_data_contentColor")
                    val _columnIndexOfCursor_12 = SQLiteStatementUtil.d(_stmt, "view_data_textMaxWidth")
                    val _columnIndexOfCursor_13 = SQLiteStatementUtil.d(_stmt, "view_data_textX")
                    val _columnIndexOfCursor_14 = SQLiteStatementUtil.d(_stmt, "view_data_textY")
                    val _columnIndexOfCursor_15 = SQLiteStatementUtil.d(_stmt, "view_data_logoX")
                    val _columnIndexOfCursor_16 = SQLiteStatementUtil.d(_stmt, "view_data_logoY")
                    val _columnIndexOfCursor_17 = SQLiteStatementUtil.d(_stmt, "view_data_logoXNoText")
                    val _columnIndexOfCursor_18 = SQLiteStatementUtil.d(_stmt, "view_data_logoYNoText")
                    val _result: MutableList<UserAchievementDb> = mutableListOf()
                    // Each step that returns true yields one row; an empty result leaves the list
                    // empty rather than null.
                    while (_stmt.step()) {
                        val _item_1: UserAchievementDb
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfCursor)
                        val _tmpUserId: Long
                        _tmpUserId = _stmt.getLong(_columnIndexOfCursor_1)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfCursor_2)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCursor_3)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfCursor_4)
                        val _tmpPreviewUuid: String
                        _tmpPreviewUuid = _stmt.getText(_columnIndexOfCursor_5)
                        val _tmpCount: Int?
                        if (_stmt.isNull(_columnIndexOfCursor_6)) {
                            _tmpCount = null
                        } else {
                            // count is the only column checked for NULL; toInt keeps the low 32
                            // bits, so a stored 4294967297 would read as 1.
                            _tmpCount = _stmt.getLong(_columnIndexOfCursor_6).toInt()
                        }
                        val _tmpShareImage: String
                        _tmpShareImage = _stmt.getText(_columnIndexOfCursor_7)
                        val _tmpSortIndex: Int
                        // sortIndex is read without a NULL check and narrowed the same way; the
                        // text and double columns are likewise read as non-null.
                        _tmpSortIndex = _stmt.getLong(_columnIndexOfCursor_8).toInt()
                        val _tmpFormats: AchievementFormatsDbEmbed
                        val _tmpGlb: String
                        _tmpGlb = _stmt.getText(_columnIndexOfCursor_9)
                        val _tmpUsdz: String
                        _tmpUsdz = _stmt.getText(_columnIndexOfCursor_10)
                        // The two format columns are gathered into one embedded object, in glb
                        // then usdz order.
                        _tmpFormats = AchievementFormatsDbEmbed(_tmpGlb,_tmpUsdz)
                        val _tmpViewData: AchievementViewDataDbEmbed
                        val _tmpContentColor: String
                        _tmpContentColor = _stmt.getText(_columnIndexOfCursor_11)
                        val _tmpTextMaxWidth: Double
                        _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfCursor_12)
                        val _tmpTextCoordinates_x: Double
                        _tmpTextCoordinates_x = _stmt.getDouble(_columnIndexOfCursor_13)
                        val _tmpTextCoordinates_y: Double
                        _tmpTextCoordinates_y = _stmt.getDouble(_columnIndexOfCursor_14)
                        val _tmpLogoCoordinates_x: Double
                        _tmpLogoCoordinates_x = _stmt.getDouble(_columnIndexOfCursor_15)
                        val _tmpLogoCoordinates_y: Double
                        _tmpLogoCoordinates_y = _stmt.getDouble(_columnIndexOfCursor_16)
                        val _tmpLogoCoordinatesNoText_x: Double
                        _tmpLogoCoordinatesNoText_x = _stmt.getDouble(_columnIndexOfCursor_17)
                        val _tmpLogoCoordinatesNoText_y: Double
                        _tmpLogoCoordinatesNoText_y = _stmt.getDouble(_columnIndexOfCursor_18)
                        // The argument order must follow the constructor: the eight view_data
                        // columns go in as content color and max width, then the text, logo and
                        // no-text logo coordinates as x, y pairs.
                        _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor,_tmpTextMaxWidth,_tmpTextCoordinates_x,_tmpTextCoordinates_y,_tmpLogoCoordinates_x,_tmpLogoCoordinates_y,_tmpLogoCoordinatesNoText_x,_tmpLogoCoordinatesNoText_y)
                        // The constructor order differs from the column read order, with formats
                        // before count and viewData after shareImage, so any reordering must
                        // follow the constructor, not the query.
                        _item_1 = UserAchievementDb(_tmpId,_tmpUserId,_tmpTitle,_tmpCode,_tmpDescription,_tmpPreviewUuid,_tmpFormats,_tmpCount,_tmpShareImage,_tmpViewData,_tmpSortIndex)
                        _result.add(_item_1)
                    }
                    _result
                } finally {
                    // close runs after the list is built and also when any getter throws, so the
                    // statement is released on every path.
                    _stmt.close()
                }
            }
        }
}
