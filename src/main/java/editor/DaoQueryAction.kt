/*
 * Packs one of several fixed operations into one function object. The case number chosen at
 * construction picks the branch that invoke runs, and the captured string and int become that
 * branch's inputs. Cases 0 and 1 work on text: one builds a link style over a range, the other
 * replaces text in an edit buffer and moves the cursor. Every other case takes an open SQLite
 * connection, binds the two values to a fixed statement and runs it. Each call casts its argument
 * to the type its branch expects, so the wrong kind of argument throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package editor

import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.imeReplace
import androidx.compose.ui.text.TextRange
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.osnova.db.entities.DBBookmark

/**
 * Nothing changes after construction, so one instance always repeats the same operation and can be
 * invoked again with a different connection or buffer.
 */
class DaoQueryAction : (Any?) -> Any? {
    /**
     * Selects the branch in invoke; 0 to 14 have their own branch and any other value falls to the
     * Subsites name update.
     */
    private val caseId: Int

    /**
     * Serves as a link colour, cursor offset, row limit, position threshold or row id depending on
     * the branch, and is always bound to SQL as a Long.
     */
    private val intArg: Int

    /**
     * Serves as link target, inserted text, tag filter or new column value depending on the
     * branch.
     */
    private val stringArg: String

    constructor(stringArg: String, intArg: Int, caseId: Int) {
        this.caseId = caseId
        this.stringArg = stringArg
        this.intArg = intArg
    }

    /**
     * Always selects case 12, so this form builds only the Subsites delete, with intArg as the id
     * and stringArg as the tag.
     */
    constructor(intArg: Int, stringArg: String) {
        caseId = 12

        this.intArg = intArg
        this.stringArg = stringArg
    }
    override fun invoke(argument: Any?): Any? = when (caseId) {
        0 -> {
            // The range is passed on unchanged; stringArg becomes the link and intArg the colour.
            val range = argument as IntRange
            StringStyle.Link(
                range = range,
                link = stringArg,
                color = intArg,
            )
        }

        1 -> {
            val buffer = argument as TextFieldBuffer
            // An active IME composition is the span that gets replaced; the current selection is
            // replaced only when no composition exists.
            val selection = buffer.composition
            if (selection != null) {
                buffer.imeReplace(selection.start, selection.end, stringArg)
            } else {
                val originalRange = buffer.selection
                buffer.imeReplace(originalRange.start, originalRange.end, stringArg)
            }
            // The cursor is placed relative to the selection left after the replacement
            val originalRange = buffer.selection
            // A positive intArg counts from the selection start: start 10 and intArg 3 give 12.
            // Zero or a negative value counts back by the inserted length: start 10, intArg 0 and
            // a two-character stringArg give 8. Clamping keeps the result in 0..length, so start
            // 1, intArg -5 and the same text give 0.
            val newCursorPosition =
                (if (intArg > 0) originalRange.start + intArg - 1 else originalRange.start + intArg - stringArg.length)
                    .coerceIn(0, buffer.length)
            // Equal start and end collapse the selection to a bare cursor.
            buffer.selection = TextRange(newCursorPosition, newCursorPosition)
            Unit
        }

        2 -> {
            val _connection = argument as SQLiteConnection
            val _stmt =
                _connection.prepare("SELECT * FROM Bookmarks WHERE inAppTagName IN (?) LIMIT ?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                // Column positions are looked up by name once, before the loop; a missing column
                // throws before any row is read.
                val _columnIndexOfBid = getColumnIndexOrThrow(_stmt, "bid")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfTag = getColumnIndexOrThrow(_stmt, "inAppTagName")
                val _result = mutableListOf<DBBookmark>()
                // step returns true while another row is available, so the loop visits each result
                // row once.
                while (_stmt.step()) {
                    val _tmpBid: Long
                    _tmpBid = _stmt.getLong(_columnIndexOfBid)
                    // id and type go through isNull so that SQL NULL becomes Kotlin null; bid,
                    // date and the tag are read directly without that check.
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpDate: Long
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    val _tmpTag: String
                    _tmpTag = _stmt.getText(_columnIndexOfTag)
                    _result.add(DBBookmark(
                                bid = _tmpBid,
                                id = _tmpId,
                                type = _tmpType,
                                date = _tmpDate,
                                inAppTagName = _tmpTag,
                            ))
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws;
                // every SQL branch follows this pattern.
                _stmt.close()
            }
        }

        3 -> {
            val _connection = argument as SQLiteConnection
            val _stmt =
                _connection.prepare("UPDATE Comments SET inAppPosition = inAppPosition + 1 WHERE inAppTagName IN (?) AND inAppPosition > ?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                // One step runs the update; the count of changed rows is not returned.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        4 -> {
            val _connection = argument as SQLiteConnection
            // Cases 4 to 7 and 9 share this shape: each writes stringArg into a different
            // commentEditor column of the Entries row whose id is intArg.
            val _stmt = _connection.prepare("UPDATE Entries SET commentEditor_type=? WHERE id =?")
            try {
                var _argIndex = 1
                if (stringArg == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, stringArg)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        5 -> {
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Entries SET commentEditor_reason=? WHERE id =?")
            try {
                var _argIndex = 1
                if (stringArg == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, stringArg)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        6 -> {
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Entries SET commentEditor_until=? WHERE id =?")
            try {
                var _argIndex = 1
                if (stringArg == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, stringArg)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        7 -> {
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Entries SET commentEditor_who=? WHERE id =?")
            try {
                var _argIndex = 1
                if (stringArg == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, stringArg)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        8 -> {
            val _connection = argument as SQLiteConnection
            val _stmt =
                _connection.prepare("SELECT id FROM Entries WHERE inAppTagName=? ORDER BY inAppPosition LIMIT ?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                val _result = mutableListOf<Int>()
                while (_stmt.step()) {
                    val _item: Int
                    // Column 0 is id, the only selected column; toInt keeps the low 32 bits, so an
                    // id outside the Int range comes back as a different number.
                    _item = _stmt.getLong(0).toInt()
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        9 -> {
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Entries SET commentEditor_text=? WHERE id =?")
            try {
                var _argIndex = 1
                if (stringArg == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, stringArg)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        10 -> {
            val _connection = argument as SQLiteConnection
            // Cases 10, 11, 13, 14 and the else branch each set one Subsites column on the row
            // whose id is intArg.
            val _stmt = _connection.prepare("UPDATE Subsites SET nickname=? WHERE id=?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        11 -> {
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Subsites SET badgeId=? WHERE id=?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        12 -> {
            val _connection = argument as SQLiteConnection
            val _stmt =
                _connection.prepare("DELETE FROM Subsites WHERE id IN (?) AND inAppTagName IN (?)")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, intArg.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, stringArg)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        13 -> {
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Subsites SET description=? WHERE id=?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        14 -> {
            val _connection = argument as SQLiteConnection
            val _stmt =
                _connection.prepare("UPDATE Subsites SET commentingPermissions=? WHERE id=?")
            try {
                var _argIndex = 1
                if (stringArg == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, stringArg)
                }
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        else -> {
            // Runs for every caseId outside 0 to 14, negatives included.
            val _connection = argument as SQLiteConnection
            val _stmt = _connection.prepare("UPDATE Subsites SET name=? WHERE id=?")
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, stringArg)
                _argIndex = 2
                _stmt.bindLong(_argIndex, intArg.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
    }
}
