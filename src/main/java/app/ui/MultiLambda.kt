/*
 * Routes one value through one of many small callbacks, chosen by the caseIndex fixed at
 * construction. Each invoke casts arg to the type its case expects, so passing another type throws
 * ClassCastException, while cases that return Unit ignore arg. Cases 15 and 17 give the same
 * slide-in transition, and 16 and 18 give the same slide-out. The last branch builds a backspace
 * command for a text field.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.emojiCompatIfLoaded
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.runtime.snapshots.globalWriteObservers
import androidx.compose.runtime.snapshots.lock
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.unit.dp
import kotlin.text.MatchResult
import kotlin.sequences.Sequence
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import ru.galnelio.core_utils.navGraph.defaultSlideIn
import ru.galnelio.core_utils.navGraph.defaultSlideOut
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.view.listitem.comment.view.CommentView

/**
 * Several unrelated single-argument callbacks in one class.
 *
 * @param caseIndex Selects which callback runs
 */
class MultiLambda(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Any index outside 0 to 28, negative ones included, reaches the text-field branch.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> -1
        1 -> {
            // Notifies every global write observer about the written state
            synchronized(lock) {
                // Observers are read and called while the snapshot lock is held, and a null arg
                // throws NullPointerException at the first observer call.
                val observers = globalWriteObservers
                for (index in observers.indices) {
                    observers[index](arg!!)
                }
            }
            Unit
        }
        2 -> Unit
        3 -> {
            (arg as SemanticsPropertyReceiver).role = Role.Button
            Unit
        }
        4 -> Unit
        5 -> {
            // Needs a list whose first two entries are IntArrays, and a shorter list throws
            // IndexOutOfBoundsException.
            LazyStaggeredGridState(
                (arg as List<*>)[0] as IntArray,
                arg[1] as IntArray
            )
        }
        6 -> (arg as DBSubsite?)?.id
        7 -> Unit
        8 -> Unit
        9 -> Unit
        10 -> Unit
        11 -> (arg as Modifier).clip(RoundedCornerShape(10.dp))
        12 -> Unit
        13 -> (arg as Sequence<*>).iterator()
        14 -> arg == null
        15 -> (arg as AnimatedContentTransitionScope<*>).defaultSlideIn()
        16 -> (arg as AnimatedContentTransitionScope<*>).defaultSlideOut()
        17 -> (arg as AnimatedContentTransitionScope<*>).defaultSlideIn()
        18 -> (arg as AnimatedContentTransitionScope<*>).defaultSlideOut()
        19 -> (arg as CommentView).element
        20 -> {
            (arg as SemanticsPropertyReceiver)[SemanticsProperties.f] = Unit
            Unit
        }
        21 -> {
            // Turns a matched mention into a link to the subsite
            val (id, name) = (arg as MatchResult).destructured
            // A blank name falls back to the id, so id 42 with an empty name gives @id42 and with
            // name Bob gives @Bob.
            val mention = "@" + name.ifBlank { "id$id" }

            "<a href=\"mention:osnova://subsite/$id\">$mention</a>"
        }
        // These are safe casts, so any other type yields null instead of throwing.
        22 -> arg as? CoroutineDispatcher
        23 -> arg as? ExecutorCoroutineDispatcher
        24 -> Unit
        25 -> Unit
        26 -> arg!! as Long
        27 -> Unit
        28 -> Unit
        else -> with(arg as TextFieldPreparedSelection) {
            val plainText = text
            val selectionEnd = selection.end

            var start: Int

            // Start of the character before the cursor, emoji-aware when EmojiCompat is loaded
            if (selectionEnd > 0) {
                val emojiCompat = emojiCompatIfLoaded()
                start = emojiCompat?.c(selectionEnd - 1, plainText) ?: -1
                if (start < 0) {
                    // Steps back one code point, so a surrogate pair counts as one character: with
                    // the cursor at 5 after a two-unit emoji, start is 3.
                    start = if (selectionEnd > 0) plainText.offsetByCodePoints(selectionEnd, -1) else -1
                }
            } else {
                start = -1
            }

            if (start != -1) {
                // Deletes selectionEnd minus start characters before the cursor and none after,
                // which is 2 in that example, and with the cursor at 0 the branch returns null.
                DeleteSurroundingTextCommand(selectionEnd - start, 0)
            } else {
                null
            }

        }
    }
}
