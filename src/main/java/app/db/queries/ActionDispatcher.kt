/*
 * Bundles many unrelated one-argument callbacks into one class, and an integer kind fixed at
 * construction picks the behaviour. Each branch casts first and second to the types its kind
 * expects and casts the call argument p1 the same way, so a mismatched kind, field or argument
 * fails with a ClassCastException only when the callback runs. Kinds 0 to 14 do Room database work
 * on an SQLiteConnection. Kinds 20 to 25 route popup menu selections from fragments to their
 * models. The other kinds hand off to a disk cache or to Compose layout, drawing and effect
 * helpers. Most branches return Unit, but kinds 15 to 18 and 27 return whatever their helper
 * produces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.db.queries

import android.database.SQLException
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.`WindowInsetsHolder$Companion$current$lambda$0$0$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$lambda$0$1$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.`TextLinkScope$shapeForRange$1$1`
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.room.EntityUpsertAdapter
import androidx.room.util.SQLiteConnectionUtil
import androidx.sqlite.SQLiteConnection
import java.io.IOException
import java.util.ArrayList
import kotlin.Pair
import kotlin.Unit
import kotlin.math.min
import okhttp3.internal.cache.DiskLruCache
import ru.galnelio.osnova.db.dao.LocateDao_Impl
import ru.galnelio.osnova.db.dao.MessengerDao_Impl
import ru.galnelio.osnova.db.dao.NotificationsCountDao_Impl
import ru.galnelio.osnova.db.dao.NotificationsDao_Impl
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao_Impl
import ru.galnelio.osnova.db.dao.ReactionAssetDao_Impl
import ru.galnelio.osnova.db.dao.ReactionCounterDao_Impl
import ru.galnelio.osnova.db.dao.SearchHistoryDao_Impl
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl
import ru.galnelio.osnova.db.dao.TimeoutDao_Impl
import ru.galnelio.osnova.db.dao.TopicDao_Impl
import ru.galnelio.osnova.db.dao.achievements.AchievementDao_Impl
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao_Impl
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings
import ru.galnelio.osnova.db.entities.DBNotificationsCount
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.DBTimeout
import ru.galnelio.osnova.db.entities.LocateDb
import ru.galnelio.osnova.db.entities.SearchHistoryDb
import ru.galnelio.osnova.mvvm.fragment.HomeChildFragment
import ru.galnelio.osnova.mvvm.fragment.NotificationsFragment
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment
import ru.galnelio.osnova.mvvm.fragment.SubsiteEntriesFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.BookmarkReactionsFragment
import ru.galnelio.osnova.mvvm.model.SubsiteEntriesModel
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.mvvm.model.notifications.NotificationsModel
import app.actions.PlacementAction

/**
 * Single-argument callback whose behaviour is selected by [kind];
 * [first] and [second] are the values captured for that behaviour.
 */
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Dispatches on kind. Any kind below 0 or above 28 falls through to the placement branch at
     * the end, so an unknown kind is not rejected: its fields are cast as two placement lists.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0, 1, 3, 5, 8, 10 and 11 pass a single entity to the DAO's insertAdapter.d.
            // Kinds 4, 6, 7, 9, 12 and 13 pass a collection to insertAdapter.c instead.
            0 -> {
                (first as LocateDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as LocateDb
                )
                return Unit
            }
            1 -> {
                (first as MessengerDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as DBMessengerChannelSettings
                )
                return Unit
            }
            // Runs the SQL text held in first on the given connection. A fixed text is bound to
            // placeholder 1 and each id from second is bound, in list order, to the placeholders
            // after it. For example, three ids fill placeholders 2, 3 and 4.
            2 -> return (first as String).run {
                val query = this
                val ids = second as ArrayList<*>
                val connection = p1 as SQLiteConnection
                val prepared = connection.prepare(query)
                try {
                    prepared.bindText(1, "Онлайн")
                    var i = 2
                    for (id in ids) {
                        // Each id is cast to Number, so Int and Long ids both bind as longs. A
                        // null or non-numeric element throws before the statement runs.
                        prepared.bindLong(i, (id as Number).toLong())
                        i++
                    }
                    // A single step executes the statement, and no rows are read back.
                    prepared.step()
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // stepping throws.
                    prepared.close()
                }
                Unit
            }
            3 -> {
                (first as NotificationsCountDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as DBNotificationsCount
                )
                return Unit
            }
            4 -> {
                (first as NotificationsDao_Impl).insertAdapter.c(
                    p1 as SQLiteConnection,
                    second as Iterable<Nothing>
                )
                return Unit
            }
            5 -> {
                (first as PagingRemoteKeyDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as DBPagingRemoteKey
                )
                return Unit
            }
            6 -> {
                (first as ReactionAssetDao_Impl).insertAdapter.c(
                    p1 as SQLiteConnection,
                    second as List<Nothing>
                )
                return Unit
            }
            7 -> {
                (first as ReactionCounterDao_Impl).insertAdapter.c(
                    p1 as SQLiteConnection,
                    second as List<Nothing>
                )
                return Unit
            }
            8 -> {
                (first as SearchHistoryDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as SearchHistoryDb
                )
                return Unit
            }
            9 -> {
                (first as SubsiteDao_Impl).insertAdapter.c(
                    p1 as SQLiteConnection,
                    second as ArrayList<DBSubsite>
                )
                return Unit
            }
            10 -> {
                (first as SubsiteDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as DBSubsite
                )
                return Unit
            }
            11 -> {
                (first as TimeoutDao_Impl).insertAdapter.d(
                    p1 as SQLiteConnection,
                    second as DBTimeout
                )
                return Unit
            }
            12 -> {
                (first as TopicDao_Impl).insertAdapter.c(
                    p1 as SQLiteConnection,
                    second as List<Nothing>
                )
                return Unit
            }
            13 -> {
                (first as AchievementDao_Impl).insertAdapter.c(
                    p1 as SQLiteConnection,
                    second as List<Nothing>
                )
                return Unit
            }
            // Processes user achievements one at a time, in list order. Each entity first goes to
            // adapter.a.d, and only an SQLException that passes the conflict check below leads to
            // the UPDATE path. A null list does nothing, and a rethrown exception stops the loop,
            // leaving earlier entities already handled.
            14 -> return (first as UserAchievementDao_Impl).run {
                val entities = second as List<Any?>?
                val connection = p1 as SQLiteConnection
                @Suppress("UNCHECKED_CAST")
                val adapter = upsertAdapter as EntityUpsertAdapter<Any>
                if (entities != null) {
                    for (entity in entities) {
                        try {
                            adapter.a.d(connection, entity)
                        } catch (e: SQLException) {
                            // Only uniqueness conflicts fall back to an update
                            val message = e.message ?: throw e
                            // The word is matched case-insensitively and the two digit strings
                            // literally, so any message that merely contains either string also
                            // takes the update path.
                            if (!(message.contains("unique", true)
                                        || message.contains("2067")
                                        || message.contains("1555"))
                            ) {
                                throw e
                            }
                            val updateObject = adapter.b
                            // A null entity that hits a conflict is skipped rather than updated,
                            // and the loop moves on to the next entity.
                            if (entity == null) {
                                continue
                            }
                            // The statement has twenty placeholders: nineteen in SET, including id
                            // itself, and one more for id in WHERE. Whatever binds it through
                            // adapter.b.a has to fill all twenty.
                            val updateSql =
                                "UPDATE `UserAchievement` SET `id` = ?,`userId` = ?,`title` = ?,`code` = ?,`description` = ?,`previewUuid` = ?,`count` = ?,`shareImage` = ?,`sortIndex` = ?,`format_glb` = ?,`format_usdz` = ?,`view_data_contentColor` = ?,`view_data_textMaxWidth` = ?,`view_data_textX` = ?,`view_data_textY` = ?,`view_data_logoX` = ?,`view_data_logoY` = ?,`view_data_logoXNoText` = ?,`view_data_logoYNoText` = ? WHERE `id` = ?"
                            val stmt = connection.prepare(updateSql)
                            // use closes the update statement after the step, even if binding or
                            // stepping throws.
                            stmt.use {
                                val actualStatement = it
                                updateObject.a(actualStatement, entity)
                                actualStatement.step()
                            }
                            // Reached only after a conflict was caught and the fallback update has
                            // stepped.
                            SQLiteConnectionUtil.a(connection)
                        }
                    }
                }
                Unit
            }
            // Hands the cache, the editor and the IOException to DiskLruCache.Editor.a and returns
            // its result unchanged.
            15 -> return DiskLruCache.Editor.a(
                first as DiskLruCache,
                second as DiskLruCache.Editor,
                p1 as IOException
            )
            // Calls a(view) on the holder and returns an onDispose object built from the holder
            // and the view. The DisposableEffectScope argument is cast but otherwise unused.
            16 -> return (first as WindowInsetsHolder).run {
                val view = second as View
                val scope = p1 as DisposableEffectScope
                a(view)
                return `WindowInsetsHolder$Companion$current$lambda$0$0$$inlined$onDispose$1`(this, view)
            }
            // Builds one (item index, Constraints) pair per span of the line that b returns for
            // index p1. itemIndex starts at lineConfiguration.a and rises by one per span, while
            // currentLineSpan adds up the span values. For example, a start of 10 with spans 1, 2,
            // 1 gives items 10, 11, 12, asked for with offsets 0, 1, 3.
            17 -> return (first as LazyGridSpanLayoutProvider).run {
                val measuredLineProvider = second as LazyGridMeasuredLineProvider
                val lineConfiguration = b(p1 as Int)
                var itemIndex = lineConfiguration.a
                val spans = lineConfiguration.b
                // Capacity equals the span count, because the loop adds exactly one pair per span.
                val itemIndexAndConstraints = ArrayList<Pair<Int, Constraints>>(spans.size)
                val spansSize = spans.size
                var currentLineSpan = 0
                var i = 0
                while (i < spansSize) {
                    val span = spans[i].a.toInt()
                    val placeableIndex = itemIndex
                    // The offset is the sum of the spans before this one, taken before
                    // currentLineSpan grows below.
                    val lineConstraints = measuredLineProvider.a(currentLineSpan, span)
                    // The raw value from measuredLineProvider.a is wrapped back into Constraints.
                    val constraints = Constraints(lineConstraints)
                    itemIndexAndConstraints.add(Pair(placeableIndex, constraints))
                    itemIndex++
                    currentLineSpan += span
                    i++
                }
                return itemIndexAndConstraints
            }
            // Looks up the line index for item p1 through e.e, then passes the index, a(0,
            // lineIndex), zero, the line index and the provider's own d to measuredItemProvider.d,
            // returning its result.
            18 -> return (first as LazyGridMeasuredLineProvider).run {
                val measuredItemProvider = second as LazyGridMeasuredItemProvider
                val index = p1 as Int
                val lineIndex = e.e(index)
                return measuredItemProvider.d(
                    index,
                    a(0, lineIndex),
                    0,
                    lineIndex,
                    measuredItemProvider.d
                )
            }
            // Sets scope.a to true only while a PlacementAction with code 23 runs over the
            // placeables, then sets it back to false. The state's value is read afterwards and
            // discarded.
            19 -> return (first as MutableState<*>).run {
                val placeables = second as ArrayList<*>
                val scope = p1 as Placeable.PlacementScope
                val positionAction = PlacementAction(placeables, 23)
                scope.a = true
                positionAction.invoke(scope)
                scope.a = false
                value
                Unit
            }
            // Maps the chosen item number to a model call with the menu id converted by toInt().
            // 100 faves the post through postHideDelegate, 101 reports a complaint, 103 to 106 go
            // to their numbered handlers, and any other number does nothing.
            20 -> return (first as HomeChildFragment).run {
                val menu = second as Menu
                val item = p1 as Int
                if (item == 100) {
                    val delegate = model.postHideDelegate
                    delegate.favePost(menu.id.toInt())
                } else if (item == 101) {
                    model.onPostComplaintClicked(menu.id.toInt())
                } else if (item == 103) {
                    this.model.onPostMenuItem103Clicked(menu.id.toInt())
                } else if (item == 104) {
                    this.model.onPostMenuItem104Clicked(menu.id.toInt())
                } else if (item == 105) {
                    this.model.onPostMenuItem105Clicked(menu.id.toInt())
                } else if (item == 106) {
                    this.model.onPostMenuItem106Clicked(menu.id.toInt())
                }
                Unit
            }
            // p1 indexes MenuItem.values(), so an out-of-range index throws before any branch
            // runs. The ordinal of values()[i] is i, so ordinals 0, 1 and 2 map directly, and any
            // later item throws NoWhenBranchMatchedException.
            21 -> return (first as NotificationsFragment).run {
                val menu = second as NotificationsModel.Menu
                val item = p1 as Int
                when (NotificationsModel.MenuItem.values()[item].ordinal) {
                    0 -> {
                        model.onMarkAllAsRead()
                    }
                    1 -> {
                        model.onNotificationSettingsClick()
                    }
                    2 -> {
                        // Muting requires the menu to be a NotificationMenu; any other menu type
                        // fails this cast.
                        val fromUser = menu as NotificationsModel.Menu.NotificationMenu
                        model.onMuteNotificationFromUser(fromUser.userId)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Uses the same item mapping as the home fragment, including 100 for faving. Only the
            // order of checks differs, and that has no effect because each number matches one
            // branch.
            22 -> return (first as SearchHashtagFragment).run {
                val menu = second as Menu
                val item = p1 as Int
                if (item == 101) {
                    model.onPostComplaintClicked(menu.id.toInt())
                } else if (item == 103) {
                    this.model.onPostMenuItem103Clicked(menu.id.toInt())
                } else if (item == 104) {
                    this.model.onPostMenuItem104Clicked(menu.id.toInt())
                } else if (item == 100) {
                    model.postHideDelegate.favePost(menu.id.toInt())
                } else if (item == 105) {
                    this.model.onPostMenuItem105Clicked(menu.id.toInt())
                } else if (item == 106) {
                    this.model.onPostMenuItem106Clicked(menu.id.toInt())
                }
                Unit
            }
            // Handles 101 and 103 to 106 like the other fragments but has no branch for 100.
            23 -> return (first as SubsiteEntriesFragment).run {
                val menu = second as Menu
                val item = p1 as Int
                if (item == 101) {
                    model.onPostComplaintClicked(menu.id.toInt())
                } else if (item == 103) {
                    this.model.onPostMenuItem103Clicked(menu.id.toInt())
                } else if (item == 104) {
                    this.model.onPostMenuItem104Clicked(menu.id.toInt())
                } else if (item == 105) {
                    this.model.onPostMenuItem105Clicked(menu.id.toInt())
                } else if (item == 106) {
                    this.model.onPostMenuItem106Clicked(menu.id.toInt())
                }
                // Runs after the chain above, whatever the item number was. For a SORTING menu, p1
                // also indexes Sorting.values(), so 0 selects the first sorting and an item past
                // the last value throws. The sorting menu is hidden only after the new sorting is
                // set.
                if (menu.type == Menu.Type.SORTING) {
                    val subsiteModel = model
                    subsiteModel.setSorting(SubsiteEntriesModel.Sorting.values()[item])
                    subsiteModel.sortingMenuVisible.set(false)
                }
                Unit
            }
            // Uses the same mapping as kind 23 without the sorting step: 101 and 103 to 106 are
            // handled, and 100 is ignored.
            24 -> return (first as BookmarksFragment).run {
                val menu = second as Menu
                val item = p1 as Int
                if (item == 101) {
                    model.onPostComplaintClicked(menu.id.toInt())
                } else if (item == 103) {
                    this.model.onPostMenuItem103Clicked(menu.id.toInt())
                } else if (item == 104) {
                    this.model.onPostMenuItem104Clicked(menu.id.toInt())
                } else if (item == 105) {
                    this.model.onPostMenuItem105Clicked(menu.id.toInt())
                } else if (item == 106) {
                    this.model.onPostMenuItem106Clicked(menu.id.toInt())
                }
                Unit
            }
            // Identical mapping to kind 24, sent to the reactions fragment's model.
            25 -> return (first as BookmarkReactionsFragment).run {
                val menu = second as Menu
                val item = p1 as Int
                if (item == 101) {
                    model.onPostComplaintClicked(menu.id.toInt())
                } else if (item == 103) {
                    this.model.onPostMenuItem103Clicked(menu.id.toInt())
                } else if (item == 104) {
                    this.model.onPostMenuItem104Clicked(menu.id.toInt())
                } else if (item == 105) {
                    this.model.onPostMenuItem105Clicked(menu.id.toInt())
                } else if (item == 106) {
                    this.model.onPostMenuItem106Clicked(menu.id.toInt())
                }
                Unit
            }
            // Draws the field's own content first, so anything drawn with the brush lands on top
            // of it.
            26 -> return (first as LegacyTextFieldState).run {
                val brush = second as Brush
                val drawScope = p1 as ContentDrawScope
                drawScope.drawContent()
                // Both s and t must hold Booleans or the cast fails. The brush is drawn through
                // DrawScope.E0 when either one is true.
                if (s.value as Boolean || t.value as Boolean)
                    DrawScope.E0(
                        drawScope,
                        brush,
                        0L,
                        0L,
                        0.0f,
                        null,
                        0,
                        126
                    )
                Unit
            }
            // Returns an onDispose object over this state and the interaction source. The scope
            // argument is cast but unused.
            27 -> return (first as MutableState<*>).run {
                val interactionSource = second as MutableInteractionSource
                val scope = p1 as DisposableEffectScope
                return `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$lambda$0$1$0$$inlined$onDispose$1`(
                    this,
                    interactionSource
                )
            }
            // Clips the graphics layer to the path of this link's range, but only when b equals
            // the text of the current layout result. Otherwise, or when the layout is still null,
            // the layer is left unchanged.
            28 -> return (first as TextLinkScope).run {
                val range = second as AnnotatedString.Range<*>
                val scope = p1 as GraphicsLayerScope
                val text = b
                val layoutResultState = a
                val selectionPath = if (text ==
                    (layoutResultState.value as TextLayoutResult?)?.layoutInput?.text
                ) {
                    val layoutResult = layoutResultState.value as TextLayoutResult?
                    if (layoutResult != null) {
                        val multiParagraph = layoutResult.multiParagraph
                        // A null result from TextLinkScope.c leaves the layer unclipped.
                        val selectionRange = TextLinkScope.c(
                            range,
                            layoutResult
                        )
                        if (selectionRange != null) {
                            val end = selectionRange.c
                            val start = selectionRange.b
                            val path = layoutResult.getPathForRange(start, end)
                            val firstBox = layoutResult.b(start)
                            // The range end is exclusive, so the last character's box is taken at
                            // end - 1.
                            val lastIndex = end - 1
                            val lastBox = layoutResult.b(lastIndex)
                            // xOffset is the smaller a value of the two boxes only when both
                            // indices give the same multiParagraph.d result; otherwise it is 0.
                            val xOffset = if (multiParagraph.d(start) == multiParagraph.d(lastIndex)) {
                                min(lastBox.a, firstBox.a)
                            } else {
                                0.0f
                            }
                            val yOffset = firstBox.b
                            // Packs x into the high 32 bits and y into the low 32 bits as raw
                            // float bits, the layout a Compose Offset uses. For example, x = 1.0f
                            // and y = 0.0f give 0x3F80000000000000.
                            val packedOffset = (xOffset.toRawBits().toLong() shl 32) or
                                    (yOffset.toRawBits().toLong() and 0xffffffffL)
                            // Flipping both sign bits moves the path back by the offset
                            path.t(packedOffset xor -0x7fffffff80000000L)
                            path
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (selectionPath != null) {
                    // clip has to be true for the layer to be cut to this shape.
                    scope.shape = `TextLinkScope$shapeForRange$1$1`(selectionPath)
                    scope.clip = true
                }
                Unit
            }
            else -> return (first as List<*>?).run {
                // Default branch: first and second are both lists of pairs. Placeables in the
                // first list go to their stored IntOffset, and those in the second go to the
                // offset their provider returns at placement time. Either list may be null and is
                // then skipped.
                val valuesPlacements = second as List<*>?
                val scope = p1 as Placeable.PlacementScope
                this?.run {
                    val size = size
                    for (index in 0 until size) {
                        val item = this[index] as Pair<*, *>
                        val placeable = item.first as Placeable
                        val position = item.second as IntOffset
                        // Placement follows list order, so every placeable in the first list is
                        // placed before any in the second.
                        Placeable.PlacementScope.l(scope, placeable, position.a)
                    }
                }
                valuesPlacements?.run {
                    val size = size
                    for (index in 0 until size) {
                        val item = this[index] as Pair<*, *>
                        val placeable = item.first as Placeable
                        // The provider is invoked here during placement, so the position reflects
                        // its value at that moment rather than when the list was built.
                        val positionProvider = item.second as (() -> Any?)?
                        // Without a provider the placeable goes to IntOffset.Zero
                        val position = if (positionProvider != null) {
                            (positionProvider.invoke() as IntOffset).a
                        } else {
                            0L
                        }
                        Placeable.PlacementScope.l(scope, placeable, position)
                    }
                }
                Unit
            }
        }
    }
}
