/*
 * Runs one of three actions on the target, picked by kind. Kind 0 draws horizontal lines on a
 * DrawScope. Kind 1 adds intValue to the donation_amount of the comment whose id is longValue. Any
 * other kind sets lastUsedTime to longValue for the SearchHistory row whose id is intValue.
 */
package ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.sqlite.SQLiteConnection

class StatementAction(private val intValue: Int, private val longValue: Long, private val kind: Int) : (Any?) -> Unit {

    /**
     * Leaving out kind gives 2, which selects the SearchHistory update.
     */
    constructor(intValue: Int, longValue: Long) : this(intValue, longValue, 2)
    override fun invoke(target: Any?) {
        if (kind == 0) {
            // Draws intValue evenly spaced horizontal lines in the given color.
            val stroke = with(target as DrawScope) { 0.5f.dp.toPx() }
            val w = target.size.width; val h = target.size.height
            for (i in 0 until intValue) {
                // For example, 3 lines on a height of 100 sit at y 0, 50 and 100. A single line
                // sits at the top.
                val y = if (intValue > 1) i * h / (intValue - 1) else 0f
                target.drawLine(Color(longValue.toLong().toULong()), Offset(0f, y), Offset(w, y), strokeWidth = stroke)
            }
        } else if (kind == 1) {
            val statement = (target as SQLiteConnection).prepare("UPDATE Comments SET donation_amount = donation_amount + ? WHERE commentId=?")
            // The finally block closes the prepared statement even when binding or step throws.
            try {
                // SQLite parameter indices start at 1 and follow the order of the ? marks in the
                // query.
                statement.bindLong(1, intValue.toLong())
                statement.bindLong(2, longValue)
                statement.step()
            } finally {
                statement.close()
            }
        } else {
            val statement = (target as SQLiteConnection).prepare("UPDATE SearchHistory SET lastUsedTime = ? WHERE id = ?")
            try {
                statement.bindLong(1, longValue)
                statement.bindLong(2, intValue.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
