/*
 * Holds two unrelated callables. The first handles a text field edit by passing the limit, the
 * current and proposed values, a haptic action and a TextChangeListener to applyTextLimit, with
 * the last two chosen by variant. The second writes the avatar fields of one Subsites row through
 * a prepared SQLite statement and closes it afterwards.
 */
package app.editor.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.input.TextFieldValue
import androidx.sqlite.SQLiteConnection
import editor.HapticClickAction
import ru.galnelio.feature_editor_ui.component.ktx.applyTextLimit

internal class EditorTextChangeHandler(
    private val limit: Int,
    private val value: TextFieldValue,
    private val hapticFeedback: HapticFeedback,
    private val onValueChanged: (Any) -> Unit,
    private val receiver: MutableState<TextFieldValue>,
    private val variant: Int,
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        // The branches differ only in the number given to HapticClickAction and the listener
        // variant. Variants 0 and 1 pass their own; any other value uses 9 and listener variant 2,
        // which reports a BlockTextField instead of plain text.
        when (variant) {
            0 -> applyTextLimit(
                maxLength = limit,
                currentText = value,
                newText = newValue,
                onLimitReached = HapticClickAction(hapticFeedback, 2),
                onTextChanged = TextChangeListener(value, newValue, onValueChanged, receiver, 0),
            )

            1 -> applyTextLimit(
                maxLength = limit,
                currentText = value,
                newText = newValue,
                onLimitReached = HapticClickAction(hapticFeedback, 7),
                onTextChanged = TextChangeListener(value, newValue, onValueChanged, receiver, 1),
            )

            else -> applyTextLimit(
                maxLength = limit,
                currentText = value,
                newText = newValue,
                onLimitReached = HapticClickAction(hapticFeedback, 9),
                onTextChanged = TextChangeListener(value, newValue, onValueChanged, receiver, 2),
            )
        }
    }
}

internal class SubsiteAvatarUpdate(
    private val avatarType: String?,
    private val id: Int,
    private val avatarUrl: String?,
    private val avatarUuid: String?,
    private val avatarColor: String?,
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        // Placeholders are bound by 1-based index in this order, and the id goes last for the
        // WHERE clause.
        val statement =
            connection.prepare("UPDATE Subsites SET avatarType=?,avatarUrl=?,avatarUuid=?,avatarColor=? WHERE id=?")
        try {
            // A null field is written as SQL NULL, which clears that column.
            if (avatarType == null) {
                statement.bindNull(1)
            } else {
                statement.bindText(1, avatarType)
            }
            if (avatarUrl == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, avatarUrl)
            }
            if (avatarUuid == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, avatarUuid)
            }
            if (avatarColor == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, avatarColor)
            }
            statement.bindLong(5, id.toLong())
            // Executes the update once; if no row has this id, nothing changes and no error is
            // raised.
            statement.step()
        } finally {
            // The statement is closed in finally, so it is released even when a bind or the step
            // throws.
            statement.close()
        }
    }
}
