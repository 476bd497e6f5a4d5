/*
 * Runs one of sixteen fixed actions chosen by caseIndex, with targetId as the one value bound in
 * at construction and used by every branch. Branches 0 and 1 pass targetId to a view model
 * factory. Branches 2 to 13 run one fixed SQL statement on the SQLiteConnection given as p1, with
 * targetId among its parameters. Branches 14 and 15 feed targetId into drawing and semantics
 * calls. Each SQL branch binds its parameters, steps, reads any columns and closes _stmt in a
 * finally block. Any caseIndex outside 0 to 15 returns targetId unchanged, and a p1 of the wrong
 * type for its branch makes the cast throw ClassCastException.
 */
package app.ui.lambdas

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandlesKt
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection

import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementViewModel
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.TopicChooserViewModel
import ru.galnelio.osnova.db.entities.TopicDb
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

/**
 * Shared lambda keyed by [caseIndex]: view model factories, Room queries bound to [targetId],
 * and cursor handle drawing/semantics where [targetId] carries a color or position.
 */
class DaoQuery(val caseIndex: Int,
               val targetId:Long) : (Any?) -> Any? {
    /**
     * The return type depends on the branch: Unit for the update, delete and semantics branches, a
     * Long list, Int?, entity or entity list for the query branches, and the factory or draw
     * result otherwise.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Casts p1 to the topic chooser factory and hands targetId straight to create, so the
            // view model it returns is tied to that id.
            0 -> {
                (p1 as TopicChooserViewModel.Factory).create(targetId)
            }
            // The factory gets targetId wrapped in AchievementsFragmentParam.New rather than the
            // raw Long.
            1 -> (p1 as NewAchievementViewModel.Factory).create(AchievementsFragmentParam.New(
                targetId
            ))
            2 -> {
                val connection = p1 as SQLiteConnection
                // Collects the commentId of every Comments row whose replyTo equals targetId, one
                // Long per row in the order step() yields them.
                val _sql = "SELECT commentId FROM Comments WHERE replyTo = ?"
                val _stmt = connection.a1(_sql)
                // The try/finally makes _stmt.close() run even when binding, stepping or reading
                // throws, so the statement is never left open; every SQL branch below repeats this
                // pattern.
                try {
                    var _argIndex = 1
                    // SQLite parameter indices start at 1, so index 1 fills the only ? in the
                    // WHERE clause.
                    _stmt.bindLong(_argIndex,targetId)
                    val _result = mutableListOf<Long>()
                    // Each true from step() means a row is ready to read. The loop stops at the
                    // first false, so with no replies _result stays an empty list rather than
                    // null.
                    while(_stmt.step()) {
                        val _item: Long
                        // Column 0 is commentId, the only column the SELECT names.
                        _item = _stmt.getLong(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                val connection = p1 as SQLiteConnection
                // Removes the comment whose commentId equals targetId.
                val _sql = "DELETE FROM Comments WHERE commentId=?"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    // step() runs the DELETE once and its result is ignored, so an unknown id
                    // changes nothing and the branch still returns Unit.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            4 -> {
                val connection = p1 as SQLiteConnection
                // The first ? takes the constant 1L and the second takes targetId, so this branch
                // can only set donation_isDonated, never clear it.
                val _sql = "UPDATE Comments SET donation_isDonated = ? WHERE commentId=?"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,1L)
                    // The index moves to 2 because parameters are bound in the order their ? marks
                    // appear in the SQL: the flag first, then commentId.
                    _argIndex = 2
                    _stmt.bindLong(_argIndex,targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            5 -> {
                val connection = p1 as SQLiteConnection
                // IN (?) with one bound value matches only the commentId equal to targetId, so it
                // acts like an equality test here. hasBranch is set to 1 on that row.
                val _sql = "UPDATE Comments SET hasBranch=? WHERE Comments.commentId IN (?)"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,1L)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex,targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            6 -> {
                val connection = p1 as SQLiteConnection
                // Sets isPeekIgnoredComment to 1 for the comment with commentId targetId, binding
                // the constant before the id to follow the order of the ? marks.
                val _sql = "UPDATE Comments SET isPeekIgnoredComment=? WHERE commentId=?"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,1L)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex,targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            7 -> {
                val connection = p1 as SQLiteConnection
                // Deletes every Attaches row linked to commentId targetId, which may be several
                // rows, since the DELETE has no limit.
                val _sql = "DELETE FROM Attaches WHERE commentId IN (?)"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            8 -> {
                val connection = p1 as SQLiteConnection
                // The WHERE clause requires counters_achievements>0, so a subsite whose count is 0
                // yields no row and the branch returns null, just as for an unknown id. A count of
                // 5 returns 5.
                val _sql = "SELECT counters_achievements FROM Subsites WHERE id=? AND counters_achievements>0"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    val _result: Int?
                    if(_stmt.step()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            // toInt keeps only the low 32 bits of the stored Long, so a count
                            // above Int.MAX_VALUE would wrap.
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            9 -> {
                val connection = p1 as SQLiteConnection
                // Looks up one topic by id. LIMIT 1 means step() is called at most once, and an
                // absent id returns null instead of throwing.
                val _sql = "SELECT * from Topic WHERE id = ? LIMIT 1"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    // Each SQLiteStatementUtil.d call takes _stmt and a column name string. All of
                    // them run once before step(), and their results are passed to the getters
                    // below.
                    val _columnIndexOfLocalId = SQLiteStatementUtil.d(_stmt, "localId")
                    val _columnIndexOfId = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfLabel = SQLiteStatementUtil.d(_stmt, "label")
                    val _columnIndexOfAvatarUrl = SQLiteStatementUtil.d(_stmt, "avatarUrl")
                    val _result: TopicDb?
                    if (_stmt.step()) {
                        val _tmpLocalId: Long
                        _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpLabel: String
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                        val _tmpAvatarUrl: String?
                        if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null
                        } else {
                            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                        }
                        // TopicDb takes its fields by position as localId, id, label, avatarUrl,
                        // so this argument order must match the constructor.
                        _result = TopicDb(_tmpLocalId,_tmpId,_tmpLabel,_tmpAvatarUrl)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            10 -> {
                val connection = p1 as SQLiteConnection
                // Looks up an achievement by localId. The result type is non-null, unlike the
                // topic branch, so a missing row throws instead of returning null.
                val _sql = "SELECT * FROM Achievement WHERE localId = ? limit 1"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    val _columnIndexOfLocalId = SQLiteStatementUtil.d(_stmt, "localId")
                    val _columnIndexOfCode = SQLiteStatementUtil.d(_stmt, "code")
                    val _columnIndexOfTitle = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfDescription =
                        SQLiteStatementUtil.d(_stmt, "description")
                    val _columnIndexOfPreviewUuid =
                        SQLiteStatementUtil.d(_stmt, "previewUuid")
                    // format_glb and format_usdz are read as two strings and grouped into one
                    // AchievementFormatsDbEmbed. The view_data_ columns below likewise fill one
                    // AchievementViewDataDbEmbed.
                    val _columnIndexOfFormat = SQLiteStatementUtil.d(_stmt, "format_glb")
                    val _columnIndexOfFormat_1 = SQLiteStatementUtil.d(_stmt, "format_usdz")
                    val _columnIndexOfViewData_contentColor =
                        SQLiteStatementUtil.d(_stmt, "view_data_contentColor")
                    val _columnIndexOfViewData_textMaxWidth =
                        SQLiteStatementUtil.d(_stmt, "view_data_textMaxWidth")
                    val _columnIndexOfViewData_textX =
                        SQLiteStatementUtil.d(_stmt, "view_data_textX")
                    val _columnIndexOfViewData_textY =
                        SQLiteStatementUtil.d(_stmt, "view_data_textY")
                    val _columnIndexOfViewData_logoX =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoX")
                    val _columnIndexOfViewData_logoY =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoY")
                    val _columnIndexOfViewData_logoXNoText =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoXNoText")
                    val _columnIndexOfViewData_logoYNoText =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoYNoText")
                    val _result: AchievementDb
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
                        val _tmpFormat: AchievementFormatsDbEmbed
                        val _tmpFormat_1: String
                        _tmpFormat_1 = _stmt.getText(_columnIndexOfFormat)
                        val _tmpFormat_2: String
                        _tmpFormat_2 = _stmt.getText(_columnIndexOfFormat_1)
                        _tmpFormat = AchievementFormatsDbEmbed(_tmpFormat_1,_tmpFormat_2)
                        val _tmpViewData: AchievementViewDataDbEmbed
                        val _tmpContentColor: String
                        // The eight view_data_ values are read as one String, then seven Doubles,
                        // and passed to AchievementViewDataDbEmbed in the same order they are
                        // read.
                        _tmpContentColor = _stmt.getText(_columnIndexOfViewData_contentColor)
                        val _tmpTextMaxWidth: Double
                        _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfViewData_textMaxWidth)
                        val _tmpTextX: Double
                        _tmpTextX = _stmt.getDouble(_columnIndexOfViewData_textX)
                        val _tmpTextY: Double
                        _tmpTextY = _stmt.getDouble(_columnIndexOfViewData_textY)
                        val _tmpLogoX: Double
                        _tmpLogoX = _stmt.getDouble(_columnIndexOfViewData_logoX)
                        val _tmpLogoY: Double
                        _tmpLogoY = _stmt.getDouble(_columnIndexOfViewData_logoY)
                        val _tmpLogoXNoText: Double
                        _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfViewData_logoXNoText)
                        val _tmpLogoYNoText: Double
                        _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfViewData_logoYNoText)
                        _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor,_tmpTextMaxWidth,_tmpTextX,_tmpTextY,_tmpLogoX,_tmpLogoY,_tmpLogoXNoText,_tmpLogoYNoText)
                        // The scalar fields come first, then the formats and view data objects
                        // built above.
                        _result = AchievementDb(_tmpLocalId,_tmpCode,_tmpTitle,_tmpDescription,_tmpPreviewUuid,_tmpFormat,_tmpViewData)
                    } else {
                        // The throw happens inside try, so the finally block still closes _stmt
                        // before the exception leaves invoke.
                        throw IllegalStateException(
                            "The query result was empty, but expected a single row to return a NON-NULL object of type <ru.galnelio.osnova.db.entities.achievements.AchievementDb>."
                        )
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            11 -> {
                val connection = p1 as SQLiteConnection
                // Fetches one UserAchievement by id. It maps the same columns as the achievement
                // branch plus userId, count, shareImage and sortIndex, and a missing row throws
                // IllegalStateException.
                val _sql = "SELECT * FROM UserAchievement WHERE id = ? limit 1"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    val _columnIndexOfId = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfUserId = SQLiteStatementUtil.d(_stmt, "userId")
                    val _columnIndexOfTitle = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfCode = SQLiteStatementUtil.d(_stmt, "code")
                    val _columnIndexOfDescription =
                        SQLiteStatementUtil.d(_stmt, "description")
                    val _columnIndexOfPreviewUuid =
                        SQLiteStatementUtil.d(_stmt, "previewUuid")
                    val _columnIndexOfCount = SQLiteStatementUtil.d(_stmt, "count")
                    val _columnIndexOfShareImage =
                        SQLiteStatementUtil.d(_stmt, "shareImage")
                    val _columnIndexOfSortIndex =
                        SQLiteStatementUtil.d(_stmt, "sortIndex")
                    val _columnIndexOfFormat = SQLiteStatementUtil.d(_stmt, "format_glb")
                    val _columnIndexOfFormat_1 = SQLiteStatementUtil.d(_stmt, "format_usdz")
                    val _columnIndexOfViewData_contentColor =
                        SQLiteStatementUtil.d(_stmt, "view_data_contentColor")
                    val _columnIndexOfViewData_textMaxWidth =
                        SQLiteStatementUtil.d(_stmt, "view_data_textMaxWidth")
                    val _columnIndexOfViewData_textX =
                        SQLiteStatementUtil.d(_stmt, "view_data_textX")
                    val _columnIndexOfViewData_textY =
                        SQLiteStatementUtil.d(_stmt, "view_data_textY")
                    val _columnIndexOfViewData_logoX =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoX")
                    val _columnIndexOfViewData_logoY =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoY")
                    val _columnIndexOfViewData_logoXNoText =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoXNoText")
                    val _columnIndexOfViewData_logoYNoText =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoYNoText")
                    val _result: UserAchievementDb
                    if (_stmt.step()) {
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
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
                        // Like count, sortIndex is stored as a Long and cut to Int with toInt,
                        // keeping only its low 32 bits.
                        _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
                        val _tmpFormat: AchievementFormatsDbEmbed
                        val _tmpFormat_1: String
                        _tmpFormat_1 = _stmt.getText(_columnIndexOfFormat)
                        val _tmpFormat_2: String
                        _tmpFormat_2 = _stmt.getText(_columnIndexOfFormat_1)
                        _tmpFormat = AchievementFormatsDbEmbed(_tmpFormat_1,_tmpFormat_2)
                        val _tmpViewData: AchievementViewDataDbEmbed
                        val _tmpContentColor: String
                        _tmpContentColor = _stmt.getText(_columnIndexOfViewData_contentColor)
                        val _tmpTextMaxWidth: Double
                        _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfViewData_textMaxWidth)
                        val _tmpTextX: Double
                        _tmpTextX = _stmt.getDouble(_columnIndexOfViewData_textX)
                        val _tmpTextY: Double
                        _tmpTextY = _stmt.getDouble(_columnIndexOfViewData_textY)
                        val _tmpLogoX: Double
                        _tmpLogoX = _stmt.getDouble(_columnIndexOfViewData_logoX)
                        val _tmpLogoY: Double
                        _tmpLogoY = _stmt.getDouble(_columnIndexOfViewData_logoY)
                        val _tmpLogoXNoText: Double
                        _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfViewData_logoXNoText)
                        val _tmpLogoYNoText: Double
                        _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfViewData_logoYNoText)
                        _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor,_tmpTextMaxWidth,_tmpTextX,_tmpTextY,_tmpLogoX,_tmpLogoY,_tmpLogoXNoText,_tmpLogoYNoText)
                        // Constructor order differs from read order: format comes before count and
                        // shareImage, and viewData before sortIndex. Keep this order if fields
                        // change.
                        _result = UserAchievementDb(_tmpId,_tmpUserId,_tmpTitle,_tmpCode,_tmpDescription,_tmpPreviewUuid,_tmpFormat,_tmpCount,_tmpShareImage,_tmpViewData,_tmpSortIndex)
                    } else {
                        throw IllegalStateException(
                            "The query result was empty, but expected a single row to return a NON-NULL object of type <ru.galnelio.osnova.db.entities.achievements.UserAchievementDb>."
                        )
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            12 -> {
                val connection = p1 as SQLiteConnection
                // Deletes every UserAchievement row for the user given by targetId, not a single
                // achievement. If that user has no rows, nothing changes and Unit is still
                // returned.
                val _sql = "DELETE FROM UserAchievement WHERE userId = ?"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            13 -> {
                val connection = p1 as SQLiteConnection
                // Returns all achievements of user targetId sorted by sortIndex ascending. For
                // example, rows with sortIndex 3, 1 and 2 come back as 1, 2, 3. No rows gives an
                // empty list.
                val _sql = "SELECT * FROM UserAchievement WHERE userId = ? ORDER BY sortIndex ASC"
                val _stmt = connection.a1(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex,targetId)
                    val _columnIndexOfId = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfUserId = SQLiteStatementUtil.d(_stmt, "userId")
                    val _columnIndexOfTitle = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfCode = SQLiteStatementUtil.d(_stmt, "code")
                    val _columnIndexOfDescription =
                        SQLiteStatementUtil.d(_stmt, "description")
                    val _columnIndexOfPreviewUuid =
                        SQLiteStatementUtil.d(_stmt, "previewUuid")
                    val _columnIndexOfCount = SQLiteStatementUtil.d(_stmt, "count")
                    val _columnIndexOfShareImage =
                        SQLiteStatementUtil.d(_stmt, "shareImage")
                    val _columnIndexOfSortIndex =
                        SQLiteStatementUtil.d(_stmt, "sortIndex")
                    val _columnIndexOfFormat = SQLiteStatementUtil.d(_stmt, "format_glb")
                    val _columnIndexOfFormat_1 = SQLiteStatementUtil.d(_stmt, "format_usdz")
                    val _columnIndexOfViewData_contentColor =
                        SQLiteStatementUtil.d(_stmt, "view_data_contentColor")
                    val _columnIndexOfViewData_textMaxWidth =
                        SQLiteStatementUtil.d(_stmt, "view_data_textMaxWidth")
                    val _columnIndexOfViewData_textX =
                        SQLiteStatementUtil.d(_stmt, "view_data_textX")
                    val _columnIndexOfViewData_textY =
                        SQLiteStatementUtil.d(_stmt, "view_data_textY")
                    val _columnIndexOfViewData_logoX =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoX")
                    val _columnIndexOfViewData_logoY =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoY")
                    val _columnIndexOfViewData_logoXNoText =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoXNoText")
                    val _columnIndexOfViewData_logoYNoText =
                        SQLiteStatementUtil.d(_stmt, "view_data_logoYNoText")
                    val _result = mutableListOf<UserAchievementDb>()
                    // The SQLiteStatementUtil.d results are computed once above the loop. Each
                    // step() then builds one UserAchievementDb with the same mapping as the
                    // single-row branch.
                    while (_stmt.step()) {
                        val _item: UserAchievementDb
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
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
                        val _tmpFormat: AchievementFormatsDbEmbed
                        val _tmpFormat_1: String
                        _tmpFormat_1 = _stmt.getText(_columnIndexOfFormat)
                        val _tmpFormat_2: String
                        _tmpFormat_2 = _stmt.getText(_columnIndexOfFormat_1)
                        _tmpFormat = AchievementFormatsDbEmbed(_tmpFormat_1,_tmpFormat_2)
                        val _tmpViewData: AchievementViewDataDbEmbed
                        val _tmpContentColor: String
                        _tmpContentColor = _stmt.getText(_columnIndexOfViewData_contentColor)
                        val _tmpTextMaxWidth: Double
                        _tmpTextMaxWidth = _stmt.getDouble(_columnIndexOfViewData_textMaxWidth)
                        val _tmpTextX: Double
                        _tmpTextX = _stmt.getDouble(_columnIndexOfViewData_textX)
                        val _tmpTextY: Double
                        _tmpTextY = _stmt.getDouble(_columnIndexOfViewData_textY)
                        val _tmpLogoX: Double
                        _tmpLogoX = _stmt.getDouble(_columnIndexOfViewData_logoX)
                        val _tmpLogoY: Double
                        _tmpLogoY = _stmt.getDouble(_columnIndexOfViewData_logoY)
                        val _tmpLogoXNoText: Double
                        _tmpLogoXNoText = _stmt.getDouble(_columnIndexOfViewData_logoXNoText)
                        val _tmpLogoYNoText: Double
                        _tmpLogoYNoText = _stmt.getDouble(_columnIndexOfViewData_logoYNoText)
                        _tmpViewData = AchievementViewDataDbEmbed(_tmpContentColor,_tmpTextMaxWidth,_tmpTextX,_tmpTextY,_tmpLogoX,_tmpLogoY,_tmpLogoXNoText,_tmpLogoYNoText)
                        _item = UserAchievementDb(_tmpId,_tmpUserId,_tmpTitle,_tmpCode,_tmpDescription,_tmpPreviewUuid,_tmpFormat,_tmpCount,_tmpShareImage,_tmpViewData,_tmpSortIndex)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            14 -> {
                // Here p1 must be a CacheDrawScope, and targetId is the value passed with
                // ColorFilter.b to ColorFilter.Companion.a.
                val rect = (p1 as CacheDrawScope)
                // radius is half the width taken from the packed draw size
                val circleRadius = Float.fromBits((rect.a.b() shr 32).toInt()) / 2f
                val handleCircle = AndroidSelectionHandles_androidKt.d(rect, circleRadius)
                val colorFilter = ColorFilter.Companion.a(ColorFilter.b, targetId)
                // This return exits invoke directly with whatever rect.e returns. circleRadius,
                // handleCircle, colorFilter and the constant 3 are passed together to
                // androidx.compose.foundation.lazy.layout.l.
                return rect.e(androidx.compose.foundation.lazy.layout.l(circleRadius, handleCircle, colorFilter, 3))
            }
            15 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                val selectionHandleInfoKey = SelectionHandlesKt.c
                val handle = Handle.Cursor
                val anchor = SelectionHandleAnchor.Middle
                // targetId is already a Long, so toLong() leaves it unchanged. The info pairs
                // Handle.Cursor with a Middle anchor and true as its last argument.
                val selectionHandleInfo = SelectionHandleInfo(handle,targetId.toLong(),anchor,true)
                // The info is passed to receiver.b with SelectionHandlesKt.c as the key. The
                // branch then returns Unit.
                receiver.b(selectionHandleInfoKey, selectionHandleInfo)
                Unit
            }
            else -> targetId
        }
    }
}
