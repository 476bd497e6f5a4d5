/*
 * Runs one of many single-argument operations, chosen by caseId, mostly Room/SQLite statements on
 * a connection passed as the untyped argument. Each database case prepares one statement, binds
 * argId and any constants, steps it, then closes it in a finally block, so the statement is
 * released even when binding, column lookup or stepping throws. Write cases return Unit, and query
 * cases map the first row to an entity, a string, an int or null. Cases 19 to 21 and the fallback
 * instead cast the argument to a grid item, a regex match or an image request. The caller must
 * pass the type that matches caseId, or the cast throws ClassCastException.
 */
package app.db.queries

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import coil3.asImage
import coil3.request.ImageRequest
import coil3.util.getDrawableCompat
import ru.galnelio.osnova.db.entities.DBDraft
import ru.galnelio.osnova.db.entities.SearchHistoryDb

/**
 * Shared lambda: [caseId] picks the operation, [argId] is its single bound value
 * (row id, color or drawable resource, index offset).
 */
class RoomStatementLambda(
    @JvmField val argId: Int,
    @JvmField val caseId: Int,
) : (Any?) -> Any? {
    /**
     * The when is an expression, so each branch's last value is the result; branches ending in
     * Unit mark writes that return nothing.
     */
    override fun invoke(p1: Any?): Any? =
        when (caseId) {
            0 -> {
                // Throws ClassCastException if this case is paired with an argument that is not a
                // connection.
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE Comments SET isPeekIgnoredComment=? WHERE authorId IN (?)")
                try {
                    // Writes 0 to the flag for every comment by author argId; the IN list holds
                    // one value, so it matches like equality.
                    statement.bindLong(1, 0.toLong())
                    statement.bindLong(2, argId.toLong())
                    // The boolean from step is ignored here, because an UPDATE produces no result
                    // rows.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            1 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("DELETE FROM Drafts WHERE entryId IN (?)")
                try {
                    statement.bindLong(1, argId.toLong())
                    // Removes every draft row stored for entry argId.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            2 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM Drafts WHERE entryId IN (?)")
                try {
                    statement.bindLong(1, argId.toLong())
                    // Indices are resolved from the prepared statement before stepping;
                    // getColumnIndexOrThrow throws if the Drafts result lacks a column, rather
                    // than reading the wrong one.
                    val entryId = getColumnIndexOrThrow(statement, "entryId")
                    val commentText = getColumnIndexOrThrow(statement, "commentText")
                    val replyCommentId = getColumnIndexOrThrow(statement, "replyCommentId")
                    val donationSum = getColumnIndexOrThrow(statement, "donationSum")
                    // Only the first matching row is read; if there is no row the result is null,
                    // so callers receive a nullable draft.
                    if (statement.step()) {
                        DBDraft(
                            statement.getLong(entryId).toInt(),
                            statement.getText(commentText),
                            if (!statement.isNull(replyCommentId)) {
                                statement.getLong(replyCommentId)
                            } else {
                                null
                            },
                            if (!statement.isNull(donationSum)) {
                                statement.getLong(donationSum).toInt()
                            } else {
                                null
                            },
                        )
                    } else {
                        null
                    }
                } finally {
                    // Closing in finally also covers the path where a column lookup throws.
                    statement.close()
                }
            }

            3 -> {
                val connection = p1 as SQLiteConnection
                // Keeps the draft row and its text and drops only its donation amount.
                val statement = connection.prepare("UPDATE Drafts SET donationSum = NULL WHERE entryId IN (?)")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            4 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE Entries SET isBlur = ? WHERE id=?")
                try {
                    // Writes 0 to isBlur for entry argId.
                    statement.bindLong(1, 0.toLong())
                    statement.bindLong(2, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            5 -> {
                val connection = p1 as SQLiteConnection
                // Disables the comment editor and nulls each of its detail columns in a single
                // statement.
                val statement =
                    connection.prepare("UPDATE Entries SET commentEditor_enabled=0, commentEditor_who=NULL, commentEditor_text=NULL, commentEditor_until=NULL, commentEditor_reason=NULL, commentEditor_type=NULL WHERE id =?")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            6 -> {
                val connection = p1 as SQLiteConnection
                // Deletes the entry row argId itself; case 7 deletes entries that repost it.
                val statement = connection.prepare("DELETE FROM Entries WHERE id IN (?)")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            7 -> {
                val connection = p1 as SQLiteConnection
                // Removes entries whose repost_id is argId, further limited by the inAppTagName
                // condition.
                val statement = connection.prepare("DELETE FROM Entries WHERE repost_id=? AND inAppTagName = \"\"")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            8 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE Entries SET donation_isDonated = ? WHERE id=?")
                try {
                    // Sets the donation flag to 1 for entry argId.
                    statement.bindLong(1, 1.toLong())
                    statement.bindLong(2, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            9 -> {
                val connection = p1 as SQLiteConnection
                // Removes all block rows of entry argId, whether there are none or many.
                val statement = connection.prepare("DELETE FROM Blocks WHERE entryId=?")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            10 -> {
                val connection = p1 as SQLiteConnection
                // LIMIT 1 and a single step give at most one search-history record, or null when
                // the id is absent.
                val statement = connection.prepare("SELECT * FROM SearchHistory WHERE id = ? LIMIT 1")
                try {
                    statement.bindLong(1, argId.toLong())
                    val id = getColumnIndexOrThrow(statement, "id")
                    val text = getColumnIndexOrThrow(statement, "text")
                    val lastUsedTime = getColumnIndexOrThrow(statement, "lastUsedTime")
                    if (statement.step()) {
                        SearchHistoryDb(
                            statement.getLong(id).toInt(),
                            statement.getText(text),
                            statement.getLong(lastUsedTime),
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            11 -> {
                val connection = p1 as SQLiteConnection
                // Deletes the record that case 10 reads.
                val statement = connection.prepare("DELETE FROM SearchHistory WHERE id = ?")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            12 -> {
                val connection = p1 as SQLiteConnection
                // Rows whose counter is NULL are left untouched, so an unknown count stays
                // unknown; a count of 5 becomes 6.
                val statement = connection.prepare("UPDATE Subsites SET counters_subscribers=counters_subscribers + 1 WHERE id IN (?) AND counters_subscribers NOT NULL")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            13 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT nickname FROM Subsites WHERE id=?")
                try {
                    statement.bindLong(1, argId.toLong())
                    // Returns null both when no subsite has this id and when its nickname is NULL.
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getText(0)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            14 -> {
                val connection = p1 as SQLiteConnection
                // Mirrors case 12: a count of 6 becomes 5, and NULL counters are skipped.
                val statement = connection.prepare("UPDATE Subsites SET counters_subscribers=counters_subscribers - 1 WHERE id IN (?) AND counters_subscribers NOT NULL")
                try {
                    statement.bindLong(1, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            15 -> {
                val connection = p1 as SQLiteConnection
                // Same lookup as case 13 but matched through LIKE, taking the first row only.
                val statement = connection.prepare("SELECT nickname FROM Subsites WHERE id like ? LIMIT 1")
                try {
                    statement.bindLong(1, argId.toLong())
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getText(0)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }

            16 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE Subsites SET isDonationsEnabled=? WHERE id=?")
                try {
                    // Writes 1 to isDonationsEnabled for subsite argId.
                    statement.bindLong(1, 1.toLong())
                    statement.bindLong(2, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            17 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT counters_entries FROM Subsites WHERE id=?")
                try {
                    statement.bindLong(1, argId.toLong())
                    // A missing subsite yields 0, so callers cannot tell an absent row from a
                    // count of zero.
                    if (statement.step()) {
                        statement.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    statement.close()
                }
            }

            18 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE Subsites SET cover_uuid=?,cover_type=?,coverY=?,cover_color=? WHERE id=?")
                try {
                    // Parameters 1, 2 and 4 become NULL and coverY is reset to 0, which clears the
                    // cover of subsite argId.
                    statement.bindNull(1)
                    statement.bindNull(2)
                    statement.bindLong(3, 0.toLong())
                    statement.bindNull(4)
                    statement.bindLong(5, argId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            19 -> {
                val it = p1 as LazyStaggeredGridItemInfo
                // Shifts the grid item's index down by argId; for example, index 7 with argId 2
                // gives 5.
                it.index - argId
            }

            20 -> {
                val matchResult = p1 as MatchResult
                // Only the second capture group is kept. The mask drops the top byte before
                // formatting, so argId 0xFF336699 gives the span color #336699.
                val text = matchResult.groupValues[2]
                "<span style=\"color:" + String.format("#%06X", 0xffffff and argId) + ";\">" + text + "</span>"
            }

            21 -> {
                val request = p1 as ImageRequest
                // Loads drawable resource argId through the request's context and wraps it as a
                // Coil image.
                request.context.getDrawableCompat(argId).asImage()
            }

            else -> {
                // Every caseId not matched above, including negatives, ends here and behaves
                // exactly like case 21.
                val request = p1 as ImageRequest
                request.context.getDrawableCompat(argId).asImage()
            }
        }
}
