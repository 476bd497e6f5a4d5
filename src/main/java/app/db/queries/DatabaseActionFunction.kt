/*
 * Dispatches on `kind` to one of many small bodies, each of which casts its single untyped
 * argument to the type it expects and returns a value. The database kinds take a SQLiteConnection,
 * prepare a statement, then read or delete rows of Topic, Achievement or UserAchievement, closing
 * the statement in a finally block. Kinds 1 to 3 take a statement that is already prepared and do
 * not close it, so the caller still owns it. The remaining kinds cast Compose layout, inspector,
 * view or image-painter inputs and return Unit, a constant, the input, one of its members, or a
 * newly built lazy list or grid state.
 */
package app.db.queries

import android.view.View

import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.InspectorInfo
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import coil3.compose.AsyncImagePainter

import ir.jalneren.compose_charts.extensions.FormatKt

import ru.galnelio.osnova.db.entities.TopicDb
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed

// Shared function object; `kind` selects which lambda body runs.
class DatabaseActionFunction(
    val kind: Int
) : (Any?) -> Any? {

    // The measure result is not kept; this form always acts as kind 20.
    constructor(kind: Int, result: LazyListMeasureResult) : this(20)

    /**
     * The cast runs even in branches that ignore the input, so an argument of the wrong type
     * throws ClassCastException instead of reaching the default result.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare("SELECT * from Topic")
                try {
                    // Column positions are looked up by name once, before the loop, so the reads
                    // below do not depend on the column order of SELECT *. A missing column throws
                    // before any row is read.
                    val localIdIndex = getColumnIndexOrThrow(statement, "localId")
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val labelIndex = getColumnIndexOrThrow(statement, "label")
                    val avatarUrlIndex = getColumnIndexOrThrow(statement, "avatarUrl")
                    val list = ArrayList<TopicDb>()
                    while (statement.step()) {
                        val localId = statement.getLong(localIdIndex)
                        val id = statement.getLong(idIndex)
                        val label = statement.getText(labelIndex)
                        // avatarUrl is the only column here that is checked with isNull; label is
                        // read as text without a check.
                        val avatarUrl = if (statement.isNull(avatarUrlIndex)) null else statement.getText(avatarUrlIndex)
                        list.add(TopicDb(localId, id, label, avatarUrl))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            1 -> {
                // Only checks that the argument is a statement and does not step it.
                input as SQLiteStatement
                Unit
            }
            2 -> {
                val statement = input as SQLiteStatement
                // Runs a single step and returns its Boolean: true when a row is available, false
                // when the statement has finished.
                statement.step()
            }
            3 -> {
                val statement = input as SQLiteStatement
                // Collects the first column of every row. Duplicates collapse in the set, and
                // toInt keeps only the low 32 bits, so 4294967297 becomes 1.
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            4 -> {
                // Kinds 4 and 17 ignore the Int after the cast and return the constants 0L and
                // null.
                input as Int
                0L
            }
            5 -> FormatKt.a(input as Double)
            6 -> {
                val connection = input as SQLiteConnection
                // There is no WHERE clause, so every row is removed. The step result is discarded
                // and Unit is returned, as in kind 8.
                val statement = connection.prepare("DELETE FROM Achievement")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            7 -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM Achievement")
                try {
                    val localIdIndex = getColumnIndexOrThrow(statement, "localId")
                    val codeIndex = getColumnIndexOrThrow(statement, "code")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val descriptionIndex = getColumnIndexOrThrow(statement, "description")
                    val previewUuidIndex = getColumnIndexOrThrow(statement, "previewUuid")
                    // The embedded objects are stored flattened, in columns prefixed format_ and
                    // view_data_. For each row they are rebuilt into AchievementFormatsDbEmbed and
                    // AchievementViewDataDbEmbed before the AchievementDb is built.
                    val formatGlbIndex = getColumnIndexOrThrow(statement, "format_glb")
                    val formatUsdzIndex = getColumnIndexOrThrow(statement, "format_usdz")
                    val contentColorIndex = getColumnIndexOrThrow(statement, "view_data_contentColor")
                    val textMaxWidthIndex = getColumnIndexOrThrow(statement, "view_data_textMaxWidth")
                    val textXIndex = getColumnIndexOrThrow(statement, "view_data_textX")
                    val textYIndex = getColumnIndexOrThrow(statement, "view_data_textY")
                    val logoXIndex = getColumnIndexOrThrow(statement, "view_data_logoX")
                    val logoYIndex = getColumnIndexOrThrow(statement, "view_data_logoY")
                    val logoXNoTextIndex = getColumnIndexOrThrow(statement, "view_data_logoXNoText")
                    val logoYNoTextIndex = getColumnIndexOrThrow(statement, "view_data_logoYNoText")
                    val list = ArrayList<AchievementDb>()
                    // Unlike the Topic read, no column is checked with isNull here.
                    while (statement.step()) {
                        val localId = statement.getLong(localIdIndex)
                        val code = statement.getText(codeIndex)
                        val title = statement.getText(titleIndex)
                        val description = statement.getText(descriptionIndex)
                        val previewUuid = statement.getText(previewUuidIndex)
                        val formatGlb = statement.getText(formatGlbIndex)
                        val formatUsdz = statement.getText(formatUsdzIndex)
                        val formats = AchievementFormatsDbEmbed(formatGlb, formatUsdz)
                        val contentColor = statement.getText(contentColorIndex)
                        val textMaxWidth = statement.getDouble(textMaxWidthIndex)
                        val textX = statement.getDouble(textXIndex)
                        val textY = statement.getDouble(textYIndex)
                        val logoX = statement.getDouble(logoXIndex)
                        val logoY = statement.getDouble(logoYIndex)
                        val logoXNoText = statement.getDouble(logoXNoTextIndex)
                        val logoYNoText = statement.getDouble(logoYNoTextIndex)
                        val viewData = AchievementViewDataDbEmbed(
                            contentColor, textMaxWidth, textX, textY,
                            logoX, logoY, logoXNoText, logoYNoText
                        )
                        list.add(AchievementDb(localId, code, title, description, previewUuid, formats, viewData))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare("DELETE FROM UserAchievement")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Five kinds share this body. It places nothing and only checks the type of the scope.
            9, 10, 11, 18, 27 -> {
                input as Placeable.PlacementScope
                Unit
            }
            12 -> {
                input as InspectorInfo
                Unit
            }
            // Kinds 13 to 15 each return a different member of the same holder.
            13 -> (input as WindowInsetsHolder).e
            14 -> (input as WindowInsetsHolder).c
            15 -> (input as WindowInsetsHolder).f
            16 -> input as AsyncImagePainter.State
            17 -> {
                input as Int
                null
            }
            19 -> {
                val list = input as List<*>
                // Expects at least two numbers, which are passed in order to LazyListState as
                // first visible item index and scroll offset. For example, [3, 40] starts at item
                // 3 scrolled 40 pixels into it. A shorter list throws IndexOutOfBoundsException,
                // and a Long is narrowed by toInt.
                LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            20 -> {
                input as LazyLayoutPrefetchState.PrefetchResultScope
                Unit
            }
            // Returns the argument unchanged, with no cast.
            21 -> input
            22, 25 -> {
                input as View
                Unit
            }
            23, 26 -> {
                // Kinds 23 and 26 return false, while kinds 22 and 25 take the same View argument
                // and return Unit.
                input as View
                false
            }
            24 -> {
                input as Boolean
                false
            }
            28 -> {
                val list = input as List<*>
                // Uses the same two-number list as kind 19 but builds a LazyGridState.
                LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            else -> {
                // Every kind not listed, including negative ones, requires an Int argument and
                // returns a new empty list.
                input as Int
                emptyList<Any?>()
            }
        }
    }
}
