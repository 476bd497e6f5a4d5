/*
 * Runs one of three actions behind a single Function1 call, chosen by mode, with subject, related
 * and the argument cast to different types in each branch. Mode 0 treats the argument as an
 * SQLiteConnection and rewrites a comment's text and attaches while marking it edited. Mode 1
 * reads one comment by tag name and id, collects its relation keys, passes them to the
 * CommentsDao_Impl loaders and builds a CommentProfilePojo. Other modes forward a footer click to
 * a listener. Each database branch closes its prepared statement in a finally block, so it is
 * released even if binding or reading throws.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.CommentsDao_Impl
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem

/**
 * Casts happen only inside invoke, so a subject, related value or argument of the wrong type for
 * the mode fails there with ClassCastException, not at construction.
 */
class CommentDbAction(
    val subject: Any?,
    val commentId: Long,
    val related: Any?,
    val mode: Int,
) : Function1<Any?, Any?> {

    /**
     * Fixes mode at 0, so these instances always run the edit update; CommentDbAction("hi", 5L,
     * "[]") binds "hi", "[]", 1 and 5.
     */
    constructor(text: String, commentId: Long, attaches: String) : this(text, commentId, attaches, 0)

    // Mode 0 edits a comment, mode 1 loads a comment profile, any other mode handles a footer click
    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val text = subject as String
                val attaches = related as String
                val _connection = p1 as SQLiteConnection
                // IN (?) with one bound value behaves like commentId=?; when no comment has this
                // id, nothing changes and Unit is still returned.
                val _sql: String = "UPDATE Comments SET text=?, attaches=?, isEdited=? WHERE Comments.commentId IN (?)"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, text)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, attaches)
                    _argIndex = 3
                    // isEdited is always written as 1 here.
                    _stmt.bindLong(_argIndex, 1)
                    _argIndex = 4
                    _stmt.bindLong(_argIndex, commentId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            1 -> {
                val inAppTagName = subject as String
                val dao = related as CommentsDao_Impl
                val _connection = p1 as SQLiteConnection
                // LIMIT 1 caps both passes below at one row.
                val _sql: String = "SELECT * FROM Comments WHERE inAppTagName=? AND commentId=? LIMIT 1"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, inAppTagName)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, commentId)
                    // Columns are resolved by name before stepping, so SELECT * column order does
                    // not matter and a missing column throws before any row is read.
                    val _columnIndexOfCommentId: Int = getColumnIndexOrThrow(_stmt, "commentId")
                    val _columnIndexOfAuthorId: Int = getColumnIndexOrThrow(_stmt, "authorId")
                    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
                    val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
                    val _columnIndexOfEntityHash: Int = getColumnIndexOrThrow(_stmt, "entityHash")
                    val _columnIndexOfReactionEntityHash: Int = getColumnIndexOrThrow(_stmt, "reactionEntityHash")
                    val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "donate_count")
                    val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "donation_amount")
                    val _columnIndexOfIsDonated: Int = getColumnIndexOrThrow(_stmt, "donation_isDonated")
                    // Entry and author maps are keyed by entityHash with null placeholders,
                    // attaches by entityHash with empty lists, and reactions by reactionEntityHash
                    // with empty lists.
                    val _collectionEntry: ArrayMap<String, CommentProfilePojo.EntryPojo?> = ArrayMap()
                    val _collectionAuthor: ArrayMap<String, CommentProfilePojo.AuthorPojo?> = ArrayMap()
                    val _collectionAttaches: ArrayMap<String, MutableList<DBAttach>> = ArrayMap()
                    val _collectionReactions: ArrayMap<String, MutableList<ReactionCounterDb>> = ArrayMap()
                    // First pass collects the relation keys of every row
                    while (_stmt.step()) {
                        _collectionEntry.put(_stmt.getText(_columnIndexOfEntityHash), null)
                        _collectionAuthor.put(_stmt.getText(_columnIndexOfEntityHash), null)
                        val _tmpKey: String = _stmt.getText(_columnIndexOfEntityHash)
                        // containsKey keeps an existing list rather than replacing it.
                        if (!_collectionAttaches.containsKey(_tmpKey)) {
                            _collectionAttaches.put(_tmpKey, ArrayList())
                        }
                        val _tmpKey_1: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                        if (!_collectionReactions.containsKey(_tmpKey_1)) {
                            _collectionReactions.put(_tmpKey_1, ArrayList())
                        }
                    }
                    // reset rewinds the statement while keeping its bound arguments, so the step
                    // below reads the same row again; without it that step would find the result
                    // exhausted and the result would always be null.
                    _stmt.reset()
                    // The loaders run only after all keys are collected, and the row is then built
                    // from whatever values the maps hold.
                    dao.loadEntryRelations(_connection, _collectionEntry)
                    dao.loadAuthorRelations(_connection, _collectionAuthor)
                    dao.loadAttachRelations(_connection, _collectionAttaches)
                    dao.loadReactionRelations(_connection, _collectionReactions)
                    val _result: CommentProfilePojo?
                    if (_stmt.step()) {
                        val _tmpCommentId: Long = _stmt.getLong(_columnIndexOfCommentId)
                        val _tmpAuthorId: Int? = if (_stmt.isNull(_columnIndexOfAuthorId)) null
                            else _stmt.getLong(_columnIndexOfAuthorId).toInt()
                        val _tmpDate: Long? = if (_stmt.isNull(_columnIndexOfDate)) null
                            else _stmt.getLong(_columnIndexOfDate)
                        val _tmpEntryId: Int? = if (_stmt.isNull(_columnIndexOfEntryId)) null
                            else _stmt.getLong(_columnIndexOfEntryId).toInt()
                        val _tmpText: String? = if (_stmt.isNull(_columnIndexOfText)) null
                            else _stmt.getText(_columnIndexOfText)
                        val _tmpEntityHash: String = _stmt.getText(_columnIndexOfEntityHash)
                        val _tmpReactionEntityHash: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                        val _tmpDonate: Embeds.Donate?
                        if (!_stmt.isNull(_columnIndexOfCount)) {
                            val _tmpCount: Int = _stmt.getLong(_columnIndexOfCount).toInt()
                            _tmpDonate = Embeds.Donate(_tmpCount)
                        } else {
                            _tmpDonate = null
                        }
                        val _tmpDonation: Embeds.Donation?
                        if (!_stmt.isNull(_columnIndexOfAmount) || !_stmt.isNull(_columnIndexOfIsDonated)) {
                            val _tmpAmount: Int = _stmt.getLong(_columnIndexOfAmount).toInt()
                            // The flag is stored as an integer: 0 becomes false, and any other
                            // value such as 1 becomes true.
                            val _tmpIsDonated: Boolean = _stmt.getLong(_columnIndexOfIsDonated).toInt() != 0
                            _tmpDonation = Embeds.Donation(_tmpAmount, _tmpIsDonated)
                        } else {
                            _tmpDonation = null
                        }
                        val _tmpEntry: CommentProfilePojo.EntryPojo? = _collectionEntry[_stmt.getText(_columnIndexOfEntityHash)]
                        val _tmpAuthor: CommentProfilePojo.AuthorPojo? = _collectionAuthor[_stmt.getText(_columnIndexOfEntityHash)]
                        // The first pass put this row's keys into both list maps, so getValue
                        // finds them and does not throw; the entry and author lookups above may
                        // still yield null.
                        val _tmpAttachesCollection: MutableList<DBAttach> =
                            _collectionAttaches.getValue(_stmt.getText(_columnIndexOfEntityHash))
                        val _tmpReactionsCollection: MutableList<ReactionCounterDb> =
                            _collectionReactions.getValue(_stmt.getText(_columnIndexOfReactionEntityHash))
                        _result = CommentProfilePojo(
                            _tmpEntryId, _tmpCommentId, _tmpAuthorId, _tmpDate, _tmpText, _tmpEntityHash,
                            _tmpReactionEntityHash, _tmpDonate, _tmpDonation, _tmpEntry, _tmpAuthor,
                            _tmpAttachesCollection, _tmpReactionsCollection,
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Any mode besides 0 and 1 uses no database and ignores p1, passing the mini's
                // entry and commentId to the listener.
                val listener = subject as EntryFeedFooterListItem.Listener
                val mini = related as EntryPojoMini
                listener.onFooterClick(mini.entry, commentId)
                return Unit
            }
        }
    }
}
