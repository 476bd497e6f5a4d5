/*
 * Implements six unrelated single-argument bodies behind one Function1 and picks the body by kind.
 * Kind 0 declares the editor block list in a LazyListScope, kind 1 registers an activity-result
 * callback inside a DisposableEffect, kind 2 fills a legacy text input request, and kind 3 handles
 * one back-stack entry while popping. Kind 4 writes quiz results through an SQLite statement, and
 * any other kind draws a text-field cursor. Only kind 1 returns something other than Unit.
 */
package app.ui.lambdas

import android.os.Bundle
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.`ActivityResultRegistryKt$rememberLauncherForActivityResult$lambda$4$0$$inlined$onDispose$1`
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursor_androidKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.mvvm.BlockItemContent
import ru.galnelio.feature_editor_ui.mvvm.BlocksColumnItemsIndexed1
import ru.galnelio.feature_editor_ui.mvvm.BlocksColumnItemsIndexed2
import ru.galnelio.feature_editor_ui.mvvm.BlocksColumnItemsIndexed3
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import sh.calvin.reorderable.ReorderableLazyListState
import lambdas2.DispatchFunction
import results.ResultCallback

// One Function1 shared by several lambdas; kind selects which body runs.
class MultiCaseLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * Constructor for the kind 0 block list. It moves secondaryBlocks into second, and the kind 0
     * branch reads it back from there.
     */
    constructor(
        blocks: ImmutableList<*>,
        state: ReorderableLazyListState,
        callbacks: EditorBlockCallbacks,
        mode: EditorState.Edit.Mode,
        secondaryBlocks: ImmutableList<*>
    ) : this(blocks, secondaryBlocks, state, callbacks, mode, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val blocks = first as ImmutableList<*>
                val state = third as ReorderableLazyListState
                val callbacks = fourth as EditorBlockCallbacks
                val mode = fifth as EditorState.Edit.Mode
                val secondaryBlocks = second as ImmutableList<*>
                val scope = param as LazyListScope
                val keyFunction = DispatchFunction(2)
                // The lazy list gets exactly blocks.items.size items, with key and content type
                // derived from blocks. The reorder state, callbacks, mode and secondaryBlocks
                // reach only the item content.
                val size = blocks.items.size
                val key = BlocksColumnItemsIndexed1(keyFunction, blocks)
                val contentType = BlocksColumnItemsIndexed2(blocks)
                val content = BlocksColumnItemsIndexed3(blocks, state, callbacks, mode, secondaryBlocks)
                scope.items(size, key, contentType, ComposableLambdaImpl(2039820996, content, true))
                val itemContent = BlockItemContent(mode, callbacks)
                // After the indexed items, a BlockItemContent built from mode and callbacks is
                // wrapped in its own composable lambda and passed to scope.d.
                scope.d(ComposableLambdaImpl(-908774199, itemContent, true))
                Unit
            }
            1 -> {
                val holder = first as ActivityResultLauncherHolder<Any?>
                val registry = second as ActivityResultRegistry
                val key = third as String
                val contract = fourth as ActivityResultContract<Any?, Any?>
                val launcherState = fifth as MutableState<*>
                param as DisposableEffectScope
                // The registration result is stored in holder.a before the object built from that
                // same holder is returned as this body's result. The ResultCallback receives
                // launcherState with index 0.
                holder.a = registry.register(key, contract, ResultCallback(launcherState, 0))
                `ActivityResultRegistryKt$rememberLauncherForActivityResult$lambda$4$0$$inlined$onDispose$1`(holder)
            }
            2 -> {
                val value = first as TextFieldValue
                val adapter: LegacyPlatformTextInputServiceAdapter = second as AndroidLegacyPlatformTextInputServiceAdapter
                val imeOptions = third as ImeOptions
                val inputSession = fourth as ImeSession
                val onImeActionPerformed = fifth as Function1<*, *>
                val request = param as LegacyTextInputMethodRequest
                // adapter.a may be null. In that case e, f and g on the request become null, while
                // the value, IME options, session and action callback are still copied in.
                val node = adapter.a
                request.h = value
                request.i = imeOptions
                request.c = inputSession
                request.d = onImeActionPerformed
                request.e = node?.Q1()
                request.f = node?.h1()
                request.g = node?.viewConfiguration
                Unit
            }
            3 -> {
                val shouldPop = first as Ref.BooleanRef
                val toPop = second as ArrayList<NavBackStackEntry>
                val poppedIndex = third as Ref.IntRef
                val navController = fourth as NavControllerImpl
                val args = fifth as Bundle?
                val entry = param as NavBackStackEntry
                // shouldPop becomes true for every entry passed in, even one that toPop does not
                // contain.
                shouldPop.element = true
                val index = toPop.indexOf(entry)
                val popped: List<NavBackStackEntry>
                // Entries are taken in runs starting at poppedIndex. With toPop [A, B, C, D] and
                // poppedIndex 0, entry C at index 2 yields [A, B, C] and moves poppedIndex to 3; D
                // then yields [D]. An absent entry yields an empty list and leaves poppedIndex
                // unchanged, while an entry found before poppedIndex makes subList throw
                // IllegalArgumentException.
                if (index != -1) {
                    val end = index + 1
                    // entries from the last handled position up to and including this one
                    popped = toPop.subList(poppedIndex.element, end)
                    poppedIndex.element = end
                } else {
                    popped = emptyList()
                }
                navController.a(entry.b, args, entry, popped)
                Unit
            }
            4 -> {
                val itemsJson = first as String
                val winnerJson = second as String?
                val userVotedJson = third as String?
                val randomVotedUsersJson = fourth as String
                val quizHash = fifth as String
                val connection = param as SQLiteConnection
                // Positions 1 to 4 follow the SET list and position 5 is the hash. Every row with
                // that quiz_hash gets the new JSON, and its results flag is set to the text
                // 'true'.
                val statement: SQLiteStatement = connection.prepare("UPDATE Blocks SET quiz_itemsJson=?, quiz_winnerJson=?, quiz_userVotedJson=?, quiz_randomVotedUsersJson=?, quiz_isResultsLoaded = 'true' WHERE quiz_hash IN (?)")
                try {
                    statement.bindText(1, itemsJson)
                    // winnerJson and userVotedJson bind SQL NULL when absent, while the other
                    // three strings are always bound as text.
                    if (winnerJson == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, winnerJson)
                    }
                    if (userVotedJson == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, userVotedJson)
                    }
                    statement.bindText(4, randomVotedUsersJson)
                    statement.bindText(5, quizHash)
                    // step runs the update once, and the finally block closes the statement even
                    // when a bind or step throws.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            else -> {
                val cursorAnimationState = first as CursorAnimationState
                val offsetMapping = second as OffsetMapping
                val value = third as TextFieldValue
                val textFieldState = fourth as LegacyTextFieldState
                val cursorBrush = fifth as Brush
                val scope = param as ContentDrawScope
                // T1 runs before the alpha check, so it runs even when no cursor is drawn.
                scope.T1()
                val alpha = (cursorAnimationState.c as SnapshotMutableFloatStateImpl).a()
                // An alpha of 0 skips the cursor entirely. Any other alpha draws it at the mapped
                // selection start.
                if (alpha != 0f) {
                    val selection = value.b
                    // selection start sits in the upper 32 bits
                    val offset = offsetMapping.b((selection shr 32).toInt())
                    val layoutResult = textFieldState.d()
                    // Without a layout result the rectangle is all zeros, so the cursor starts and
                    // ends at the same y.
                    val rect = if (layoutResult != null) {
                        layoutResult.a.c(offset)
                    } else {
                        Rect(0f, 0f, 0f, 0f)
                    }
                    // The width is scope.w1 of the cursor constant, floored and never below 1: 2.7
                    // becomes 2, and 0.4 is raised to 1.
                    var width = floor(scope.w1(TextFieldCursor_androidKt.a))
                    if (width < 1f) {
                        width = 1f
                    }
                    val half = width / 2
                    // x starts at rect.a plus half the width. It is capped at the float in the
                    // upper 32 bits of scope.b() minus half, then raised to at least half.
                    var x = rect.a + half
                    val maxX = Float.fromBits((scope.b() shr 32).toInt()) - half
                    if (x > maxX) {
                        x = maxX
                    }
                    val centerX = if (!(x < half)) x else half
                    // align to the pixel grid: odd widths center on half pixels
                    val cursorX = if (width.toInt() % 2 == 1) {
                        floor(centerX) + 0.5f
                    } else {
                        round(centerX)
                    }
                    val top = rect.b
                    // x and y packed the way an Offset stores them
                    val start = (cursorX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = rect.d
                    // The same cursorX is paired with rect.b for the start and rect.d for the end,
                    // and both go to DrawScope.I1 with the brush, width and animated alpha.
                    DrawScope.I1(
                        scope, cursorBrush, start,
                        (cursorX.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL),
                        width, null, alpha, 432
                    )
                }
                Unit
            }
        }
    }
}
