/*
 * A single-argument callback that casts its argument to the type its kind expects and then acts on
 * it. The kinds cover drawing, semantics, constraint, pointer and scroll helpers. Kinds 22 to 28,
 * and every unlisted kind, run SQL against a SQLiteConnection. Kinds that take no return of their
 * own fall through to Unit. An argument of the wrong type makes the cast throw ClassCastException
 * before any work is done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks4

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt
import androidx.compose.material3.internal.ParentSemanticsNode
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.DimensionDescription
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.entities.DBBadge
import ru.galnelio.osnova.util.KeyboardStatus

class DatabaseAction(val kind: Int) : (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any?
    {
        val kind = this.kind
        when (kind) {
            // Draws the layout's content with no extra drawing around it.
            0 -> (p1 as ContentDrawScope).drawContent()
            2 -> p1 as Long
            3 -> {
                val receiver = p1 as SemanticsPropertyReceiver

                val indeterminate: ProgressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
                // Marks the node's progress as indeterminate, with no current value or range.
                receiver.set(SemanticsProperties.ProgressBarRangeInfo, indeterminate)
            }
            // The argument becomes the initial scroll value of a new ScrollState.
            4 -> return ScrollState(p1 as Int)
            5 -> p1 as SemanticsPropertyReceiver
            6 -> p1 as SemanticsPropertyReceiver
            7 -> p1 as SemanticsPropertyReceiver
            8 -> {
                p1 as ParentSemanticsNode
                // Clears p, calls U on the node that g returns, and reports false to the caller.
                p1.p = false
                DelegatableNodeKt.g(p1).U()
                return false
            }
            9 -> {
                p1 as ConstrainScope
                // Sets a preferWrap dimension and then passes it to b together with the scope's c.
                p1.c(DimensionDescription("preferWrap"))
                ConstrainScope.b(p1, p1.c)
            }
            10 -> {
                p1 as ConstrainScope
                p1.c(Dimension.Companion.a())
                ConstrainScope.b(p1, p1.c)
            }
            11 -> return p1 as KeyboardStatus
            12 -> p1 as String
            13 -> p1 as String
            14 -> {
                val scope = p1 as CompositionLocalAccessorScope

                // TV devices (leanback) get a different bring-into-view behaviour
                val spec: Any
                spec = if (!scope.d<Context>(AndroidCompositionLocals_androidKt.b).packageManager.hasSystemFeature("android.software.leanback")) BringIntoViewSpec.Companion.c else BringIntoViewSpec_androidKt.b
                return spec
            }
            15 -> p1 as Offset
            16 -> p1 as Offset
            17 -> {
                p1 as PointerType
                // Any pointer type is accepted.
                return true
            }
            18 -> p1 as Long
            19 -> {
                val type = p1 as PointerType?
                return !(type != null && type.a == PointerType.d)
            }
            20 -> p1 as Float
            21 -> {
                p1 as TextFieldValue
                return p1.a.b
            }
            22 -> {
                p1 as SQLiteConnection
                // Removes every row of Attaches; use closes the statement even if step throws.
                p1.prepare("DELETE FROM Attaches").use { it.step() }
            }
            23 -> {
                p1 as SQLiteConnection
                // Column indices are looked up by name once, before any row is read.
                return p1.prepare("SELECT * FROM Badges").use {
                    val idIndex = SQLiteStatementUtil.d(it, "id")
                    val typeIndex = SQLiteStatementUtil.d(it, "type")
                    val staticUuidIndex = SQLiteStatementUtil.d(it, "staticUuid")
                    val animatedUuidIndex = SQLiteStatementUtil.d(it, "animatedUuid")
                    val badges = ArrayList<DBBadge>()
                    while (it.step()) {
                        // A NULL animatedUuid becomes null, while the other three columns are
                        // always read as text.
                        badges.add(DBBadge(it.getText(idIndex), it.getText(typeIndex), it.getText(staticUuidIndex), if (it.isNull(animatedUuidIndex)) null else it.getText(animatedUuidIndex)))
                    }
                    // This return leaves invoke from inside the inline use block, and the
                    // statement is still closed.
                    return badges
                }
            }
            24 -> {
                p1 as SQLiteConnection
                p1.prepare("DELETE From Badges").use { it.step() }
            }
            25 -> {
                p1 as SQLiteConnection
                p1.prepare("DELETE FROM Blocks").use { it.step() }
            }
            26 -> {
                p1 as SQLiteConnection
                p1.prepare("DELETE FROM Comments").use { it.step() }
            }
            27 -> {
                p1 as SQLiteConnection
                p1.prepare("DELETE FROM EntitiesPlaces").use { it.step() }
            }
            28 -> {
                p1 as SQLiteConnection
                return p1.prepare("SELECT id FROM Subsites WHERE inAppTagName=?").use {
                    // SQLite parameters are 1-based, so index 1 fills the single placeholder.
                    it.bindText(1, "subscribed")
                    val subsiteIds = ArrayList<Int>()
                    while (it.step()) {
                        // Only column 0, id, is selected; each value is narrowed from Long to Int.
                        subsiteIds.add(it.getLong(0).toInt())
                    }
                    return subsiteIds
                }
            }
            else -> {
                // Kind 1, negative kinds and every kind above 28 land here and clear every row of
                // Entries.
                p1 as SQLiteConnection
                p1.prepare("DELETE FROM Entries").use { it.step() }
            }
        }
        return Unit
    }
}
