/*
 * Runs the action picked by opcode and feeds it the constructor string arg and the single value
 * passed to invoke. Opcodes 0 through 16 treat that value as an open SQLiteConnection. Each
 * prepares one SQL statement, binds arg as text, steps it and closes it in a finally block, then
 * returns a mapped entity, a list, a scalar or Unit. Opcode 17 builds a view model through a
 * factory, and opcode 18 removes an entry from a global job registry. Every other opcode combines
 * arg with a string input. The two constructor values are the only state, so an instance behaves
 * the same way on every call.
 */
package app.db.queries

import androidx.room.util.d
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.text.w
import ru.galnelio.core_utils.jobRegistry.CoroutineId
import ru.galnelio.core_utils.jobRegistry.GlobalJobRegistry
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberViewModel
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.ConfirmNumberParam
import ru.galnelio.osnova.db.dao.GifDao_Impl
import ru.galnelio.osnova.db.dao.LocateDao_Impl
import ru.galnelio.osnova.db.dao.MessengerDao_Impl
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao_Impl
import ru.galnelio.osnova.db.dao.ReactionCounterDao_Impl
import ru.galnelio.osnova.db.dao.SearchHistoryDao_Impl
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.db.entities.LocateDb
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.entities.SearchHistoryDb
import textutil.StringConcat

// One string-capturing lambda body per opcode; most run a single Room statement bound to [arg].
class DbStatementAction(val arg: String, val opcode: Int) : (Any?) -> Any? {
    /**
     * The required type of input depends on opcode: a SQLiteConnection for 0 to 16, a
     * ConfirmNumberViewModel.Factory for 17, nothing for 18, and a String otherwise. A value of
     * the wrong type fails its cast with ClassCastException before any statement is prepared.
     * Every branch returns from inside the when, so control never falls out of it.
     */
    override fun invoke(input: Any?): Any? {
        when (opcode) {
            0 -> {
                val conn = input as SQLiteConnection
                GifDao_Impl.Companion
                // arg is used as a LIKE pattern, so any % or _ in it acts as a wildcard and
                // several Gif rows can match. Only the first row stepped is read.
                val _sql: String = "SELECT dateLastUsedTimestamp from Gif WHERE leonardoUuid like ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      // SQLite bind indices start at 1, so 1 is the single placeholder in the
                      // query.
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      // result stays null both when no row matches and when the matched row holds
                      // NULL in dateLastUsedTimestamp, so a caller cannot tell these two cases
                      // apart.
                      val result: Long?
                      if (_stmt.step()) {
                        val _tmp: Long?
                        if (_stmt.isNull(0)) {
                          _tmp = null
                        } else {
                          _tmp = _stmt.getLong(0)
                        }
                        result = _tmp
                      } else {
                        result = null
                      }
                      // A return inside try still runs the finally block, so the statement is
                      // closed both on success and when binding, stepping or reading throws.
                      return result
                } finally {
                      _stmt.close()
                }
            }
            1 -> {
                val conn = input as SQLiteConnection
                LocateDao_Impl.Companion
                // This query has no LIMIT, so several rows may share a locate_url. Only the first
                // row stepped is mapped and the rest are never read.
                val _sql: String = "SELECT * FROM Locates WHERE locate_url = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      // Each column index is fetched once, before step(), and then used for every
                      // read of that column in the branch below.
                      val _cursorIndexOfLocateUrl: Int = d(_stmt, "locate_url")
                      val _cursorIndexOfType: Int = d(_stmt, "type")
                      val _cursorIndexOfLocateData: Int = d(_stmt, "locate_data")
                      val _result: LocateDb?
                      if (_stmt.step()) {
                        val _tmpLocateUrl: String
                        // locate_url and type go straight into non-null Strings, while locate_data
                        // passes an isNull check first and may come back as null.
                        _tmpLocateUrl = _stmt.getText(_cursorIndexOfLocateUrl)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_cursorIndexOfType)
                        val _tmpLocateData: String?
                        if (_stmt.isNull(_cursorIndexOfLocateData)) {
                          _tmpLocateData = null
                        } else {
                          _tmpLocateData = _stmt.getText(_cursorIndexOfLocateData)
                        }
                        _result = LocateDb(_tmpLocateUrl,_tmpType,_tmpLocateData)
                      } else {
                        _result = null
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            2 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // LIMIT 1 caps the result at one row, matching the single step() below.
                val _sql: String = "SELECT * from MessengerChannelSettings WHERE chId = ? LIMIT 1"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      val _cursorIndexOfChId: Int = d(_stmt, "chId")
                      val _cursorIndexOfReadBeforeTime: Int = d(_stmt, "readBeforeTime")
                      val _result: DBMessengerChannelSettings?
                      if (_stmt.step()) {
                        val _tmpChId: String
                        _tmpChId = _stmt.getText(_cursorIndexOfChId)
                        val _tmpReadBeforeTime: Long
                        // readBeforeTime is read with getLong and no isNull check, so it always
                        // yields a Long.
                        _tmpReadBeforeTime = _stmt.getLong(_cursorIndexOfReadBeforeTime)
                        _result = DBMessengerChannelSettings(_tmpChId,_tmpReadBeforeTime)
                      } else {
                        _result = null
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            3 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // unreadCount is bound to the literal 0, so this resets the count of the channel
                // whose idOriginal equals arg. An idOriginal that matches no row changes nothing
                // and still returns Unit.
                val _sql: String = "UPDATE MessengerChannels SET unreadCount=? WHERE idOriginal=?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      var _argIndex: Int = 1
                      val _tmpUnreadCount: Int = 0
                      _stmt.bindLong(_argIndex, _tmpUnreadCount.toLong())
                      _argIndex = 2
                      _stmt.bindText(_argIndex, arg)
                      // For write statements the boolean from step() is ignored, and the branch
                      // returns Unit however many rows were affected.
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            4 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // Deletes the messages whose messageId equals arg. Zero matches is not an error.
                val _sql: String = "DELETE FROM MessengerMessages WHERE messageId = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            5 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // This statement touches only MessengerChannels. MessengerMessages rows are
                // removed by the channel_idOriginal filter of opcode 6, and calling one opcode
                // does not run the other.
                val _sql: String = "DELETE FROM MessengerChannels WHERE idOriginal = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            6 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // Removes every message of the channel given by arg in one statement, not one row
                // at a time.
                val _sql: String = "DELETE FROM MessengerMessages WHERE channel_idOriginal = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            7 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // Same statement and binding as opcode 4, so both opcodes have the same effect for
                // the same arg.
                val _sql: String = "DELETE FROM MessengerMessages WHERE messageId = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            8 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // inAppStatus is bound to the literal -1 for the message whose messageId equals
                // arg, and arg fills the second placeholder.
                val _sql: String = "UPDATE MessengerMessages SET inAppStatus=? WHERE messageId=?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      var _argIndex: Int = 1
                      val _tmpInAppStatus: Int = -1
                      _stmt.bindLong(_argIndex, _tmpInAppStatus.toLong())
                      _argIndex = 2
                      _stmt.bindText(_argIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            9 -> {
                val conn = input as SQLiteConnection
                MessengerDao_Impl.Companion
                // Attaches rows are matched on mId. All attaches with that value are deleted
                // together.
                val _sql: String = "DELETE FROM Attaches WHERE mId = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            10 -> {
                val conn = input as SQLiteConnection
                PagingRemoteKeyDao_Impl.Companion
                // Every nullable column below is checked with isNull before it is read, so a
                // stored NULL stays null instead of turning into a number.
                val _sql: String = "SELECT * FROM PagingRemoteKeys WHERE label = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      val _cursorIndexOfLabel: Int = d(_stmt, "label")
                      val _cursorIndexOfOffset: Int = d(_stmt, "offset")
                      val _cursorIndexOfLastId: Int = d(_stmt, "lastId")
                      val _cursorIndexOfLastSortingValue: Int = d(_stmt, "lastSortingValue")
                      val _cursorIndexOfCursor: Int = d(_stmt, "cursor")
                      val _cursorIndexOfPrevOffset: Int = d(_stmt, "prevOffset")
                      val _cursorIndexOfNextOffset: Int = d(_stmt, "nextOffset")
                      val _cursorIndexOfObjectId: Int = d(_stmt, "objectId")
                      val _result: DBPagingRemoteKey?
                      if (_stmt.step()) {
                        val _tmpLabel: String
                        _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                        val _tmpOffset: Int?
                        if (_stmt.isNull(_cursorIndexOfOffset)) {
                          _tmpOffset = null
                        } else {
                          // offset is read as a 64-bit integer and narrowed with toInt(), which
                          // keeps only the low 32 bits. For example, 4294967297 becomes 1 and
                          // 2147483648 becomes -2147483648. prevOffset, nextOffset and objectId
                          // are narrowed the same way.
                          _tmpOffset = _stmt.getLong(_cursorIndexOfOffset).toInt()
                        }
                        val _tmpLastId: Long?
                        if (_stmt.isNull(_cursorIndexOfLastId)) {
                          _tmpLastId = null
                        } else {
                          _tmpLastId = _stmt.getLong(_cursorIndexOfLastId)
                        }
                        val _tmpLastSortingValue: Double?
                        if (_stmt.isNull(_cursorIndexOfLastSortingValue)) {
                          _tmpLastSortingValue = null
                        } else {
                          // lastSortingValue is the one floating-point column and is read with
                          // getDouble.
                          _tmpLastSortingValue = _stmt.getDouble(_cursorIndexOfLastSortingValue)
                        }
                        val _tmpCursor: String?
                        if (_stmt.isNull(_cursorIndexOfCursor)) {
                          _tmpCursor = null
                        } else {
                          _tmpCursor = _stmt.getText(_cursorIndexOfCursor)
                        }
                        val _tmpPrevOffset: Int?
                        if (_stmt.isNull(_cursorIndexOfPrevOffset)) {
                          _tmpPrevOffset = null
                        } else {
                          _tmpPrevOffset = _stmt.getLong(_cursorIndexOfPrevOffset).toInt()
                        }
                        val _tmpNextOffset: Int?
                        if (_stmt.isNull(_cursorIndexOfNextOffset)) {
                          _tmpNextOffset = null
                        } else {
                          _tmpNextOffset = _stmt.getLong(_cursorIndexOfNextOffset).toInt()
                        }
                        val _tmpObjectId: Int?
                        if (_stmt.isNull(_cursorIndexOfObjectId)) {
                          _tmpObjectId = null
                        } else {
                          _tmpObjectId = _stmt.getLong(_cursorIndexOfObjectId).toInt()
                        }
                        // The constructor arguments follow the order in which the column indices
                        // were fetched: label, offset, lastId, lastSortingValue, cursor,
                        // prevOffset, nextOffset, objectId.
                        _result = DBPagingRemoteKey(_tmpLabel,_tmpOffset,_tmpLastId,_tmpLastSortingValue,_tmpCursor,_tmpPrevOffset,_tmpNextOffset,_tmpObjectId)
                      } else {
                        _result = null
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            11 -> {
                val conn = input as SQLiteConnection
                PagingRemoteKeyDao_Impl.Companion
                val _sql: String = "DELETE FROM PagingRemoteKeys WHERE label = ?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            12 -> {
                val conn = input as SQLiteConnection
                ReactionCounterDao_Impl.Companion
                // Unlike the single-row lookups, this opcode walks every matching row.
                val _sql: String = "SELECT * FROM ReactionCounter WHERE contentEntityHash=?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      val _cursorIndexOfContentEntityHash: Int =
                          d(_stmt, "contentEntityHash")
                      val _cursorIndexOfCount: Int = d(_stmt, "count")
                      val _cursorIndexOfContentId: Int = d(_stmt, "contentId")
                      val _cursorIndexOfReactionId: Int = d(_stmt, "reactionId")
                      val _cursorIndexOfIsSelected: Int = d(_stmt, "isSelected")
                      // The list starts empty, so the result is an empty list, never null, when
                      // nothing matches.
                      val _result: MutableList<ReactionCounterDb> = mutableListOf()
                      while (_stmt.step()) {
                        val _item: ReactionCounterDb
                        val _tmpContentEntityHash: String
                        _tmpContentEntityHash = _stmt.getText(_cursorIndexOfContentEntityHash)
                        val _tmpCount: Int
                        _tmpCount = _stmt.getLong(_cursorIndexOfCount).toInt()
                        val _tmpContentId: Long
                        _tmpContentId = _stmt.getLong(_cursorIndexOfContentId)
                        val _tmpReactionId: Int
                        _tmpReactionId = _stmt.getLong(_cursorIndexOfReactionId).toInt()
                        val _tmpIsSelected: Boolean
                        val _tmp: Int
                        // isSelected is stored as an integer. 0 maps to false and any other value,
                        // such as 1 or 2, maps to true.
                        _tmp = _stmt.getLong(_cursorIndexOfIsSelected).toInt()
                        _tmpIsSelected = _tmp != 0
                        // The arguments run count, reactionId, contentId, hash, isSelected, which
                        // differs from the order the indices were fetched in. A change to the
                        // entity's parameter order has to be matched here.
                        _item =
                            ReactionCounterDb(_tmpCount,_tmpReactionId,_tmpContentId,_tmpContentEntityHash,_tmpIsSelected)
                        _result.add(_item)
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            13 -> {
                val conn = input as SQLiteConnection
                ReactionCounterDao_Impl.Companion
                // Same query and mapping as opcode 12, so for the same arg and table contents both
                // opcodes return equal lists.
                val _sql: String = "SELECT * FROM ReactionCounter WHERE contentEntityHash=?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      val _cursorIndexOfContentEntityHash: Int =
                          d(_stmt, "contentEntityHash")
                      val _cursorIndexOfCount: Int = d(_stmt, "count")
                      val _cursorIndexOfContentId: Int = d(_stmt, "contentId")
                      val _cursorIndexOfReactionId: Int = d(_stmt, "reactionId")
                      val _cursorIndexOfIsSelected: Int = d(_stmt, "isSelected")
                      val _result: MutableList<ReactionCounterDb> = mutableListOf()
                      while (_stmt.step()) {
                        val _item: ReactionCounterDb
                        val _tmpContentEntityHash: String
                        _tmpContentEntityHash = _stmt.getText(_cursorIndexOfContentEntityHash)
                        val _tmpCount: Int
                        _tmpCount = _stmt.getLong(_cursorIndexOfCount).toInt()
                        val _tmpContentId: Long
                        _tmpContentId = _stmt.getLong(_cursorIndexOfContentId)
                        val _tmpReactionId: Int
                        _tmpReactionId = _stmt.getLong(_cursorIndexOfReactionId).toInt()
                        val _tmpIsSelected: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_cursorIndexOfIsSelected).toInt()
                        _tmpIsSelected = _tmp != 0
                        _item =
                            ReactionCounterDb(_tmpCount,_tmpReactionId,_tmpContentId,_tmpContentEntityHash,_tmpIsSelected)
                        _result.add(_item)
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            14 -> {
                val conn = input as SQLiteConnection
                SearchHistoryDao_Impl.Companion
                // text is compared with =, not LIKE, so arg must match exactly. LIMIT 1 keeps at
                // most one row.
                val _sql: String = "SELECT * FROM SearchHistory WHERE text = ? LIMIT 1"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      val _cursorIndexOfId: Int = d(_stmt, "id")
                      val _cursorIndexOfText: Int = d(_stmt, "text")
                      val _cursorIndexOfLastUsedTime: Int = d(_stmt, "lastUsedTime")
                      val _result: SearchHistoryDb?
                      if (_stmt.step()) {
                        val _tmpId: Int
                        // id is narrowed with toInt(), keeping its low 32 bits.
                        _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                        val _tmpText: String
                        _tmpText = _stmt.getText(_cursorIndexOfText)
                        val _tmpLastUsedTime: Long
                        _tmpLastUsedTime = _stmt.getLong(_cursorIndexOfLastUsedTime)
                        _result = SearchHistoryDb(_tmpId,_tmpText,_tmpLastUsedTime)
                      } else {
                        _result = null
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            15 -> {
                val conn = input as SQLiteConnection
                SubsiteDao_Impl.Companion
                // The IN list has a single placeholder, so arg is compared as one whole tag name.
                // A value such as "a,b" is matched as that literal string, not as two names.
                val _sql: String = "DELETE FROM Subsites WHERE inAppTagName IN (?)"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      _stmt.step()
                } finally {
                      _stmt.close()
                }
                return Unit
            }
            16 -> {
                val conn = input as SQLiteConnection
                SubsiteDao_Impl.Companion
                // An aggregate without GROUP BY returns one row even when no Subsites match. In
                // that case MAX is NULL, so step() normally succeeds, and the 0 fallback only
                // covers a false step().
                val _sql: String = "SELECT MAX(inAppPosition) from Subsites WHERE inAppTagName=?"
                val _stmt: SQLiteStatement = conn.prepare(_sql)
                try {
                      val _bindIndex: Int = 1
                      _stmt.bindText(_bindIndex, arg)
                      val _result: Int
                      if (_stmt.step()) {
                        // The column is read by index 0 with no isNull check, and the value from
                        // getLong is narrowed with toInt().
                        _result = _stmt.getLong(0).toInt()
                      } else {
                        _result = 0
                      }
                      return _result
                } finally {
                      _stmt.close()
                }
            }
            17 -> {
                // input must be the factory. arg is wrapped in ConfirmNumberParam, and whatever
                // create returns is passed back unchanged.
                val factory = input as ConfirmNumberViewModel.Factory
                return factory.create(ConfirmNumberParam(arg))
            }
            18 -> {
                // The entry is removed using CoroutineId(arg) as the key. Unit is returned whether
                // or not such an entry was present.
                GlobalJobRegistry.jobs.remove(CoroutineId(arg))
                return Unit
            }
            else -> {
                // Any opcode not matched above, including negative values and values over 18, ends
                // up here and needs a String input.
                val it = input as String
                // text starts as arg and ends up as either arg itself, input itself, or the two
                // joined.
                var text = arg

                // When it.w() is true, the longer string wins and ties go to input. With arg
                // "abc", input "de" returns "abc", while "xyz" or "defg" replaces it. When it.w()
                // is false, the strings are joined by StringConcat.concatStrings with arg passed
                // first.
                if (it.w()) {
                    when  {
                        // Unit here is a no-op, so text keeps the value of arg.
                        it.length < text.length -> Unit
                        else -> text = it
                    }
                } else {
                    text = StringConcat.concatStrings(text, it)
                }
                // The result is always a String, never null, since both arg and input are non-null
                // Strings.
                return text
            }
        }
    }
}
