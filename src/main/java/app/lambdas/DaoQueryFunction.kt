/*
 * Implements one Function1 whose behaviour is chosen by the integer op, and which uses the single
 * captured string arg to compare, to decorate or to query. Ops 0 to 2 and 7 are predicates that
 * compare an element or its id with arg, and ops 3 to 6 write semantics properties onto a
 * SemanticsPropertyReceiver. Op 8 and the ops from 9 on take a SQLiteConnection; the ops from 9 on
 * run one prepared statement with arg bound to its first placeholder. Queries return a mapped row,
 * a list, a count, a maximum or a timestamp, while deletions and semantics ops return Unit. Each
 * branch casts p1 to its own expected type, so a mismatched argument throws.
 */
package app.lambdas

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.g
import androidx.compose.ui.semantics.role
import androidx.room.util.d
import androidx.sqlite.SQLiteConnection
import kotlin.NoWhenBranchMatchedException
import ru.galnelio.feature_gallery.mvvm.model.GalleryItem
import ru.galnelio.osnova.db.dao.AttachesDao_Impl
import ru.galnelio.osnova.db.entities.DBBadge
import ru.galnelio.osnova.db.entities.DBBookmark
import ru.galnelio.osnova.db.entities.GifDb
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

/**
 * Shared function body for several lambdas capturing one string; [op] selects which one runs.
 */
class DaoQueryFunction(
    val arg: String, val op: Int
) : Function1<Any?, Any?> {
    /**
     * Dispatches on op, and each branch casts p1 before using it. Any op outside 0 to 28,
     * including negative values, falls into the final Gif deletion branch.
     */
    override fun invoke(p1: Any?): Any? {
        when(op) {
            0 -> {
                // p1 must be a Pair, and only its first component is compared with arg. Because
                // arg is non-null, a null key never matches.
                val (key, _) = p1 as Pair<*, *>
                return key == arg
            }
            // A null p1 throws here, because the cast targets the non-null String type rather than
            // String?.
            1 -> return p1 as String == arg
            // Matches a FileUploader.FileData whose id equals arg.
            2 -> return (p1 as FileUploader.FileData).id == arg
            // Ops 3 to 6 change the receiver in place. The value of apply is discarded, and the
            // method returns Unit at its end.
            3 -> (p1 as SemanticsPropertyReceiver)
                .apply { g(arg) }
            4 -> (p1 as SemanticsPropertyReceiver)
                .apply { g(arg); role = Role.g }
            5 -> (p1 as SemanticsPropertyReceiver)
                .apply { this[SemanticsProperties.e] = arg; this[SemanticsProperties.v] = 0f }
            6 -> (p1 as SemanticsPropertyReceiver)
                .apply {
                    // Both lines are plain assignments to different keys, so their order does not
                    // change the final state of the receiver.
                    this[SemanticsProperties.l] = LiveRegionMode.c
                    this[SemanticsProperties.e] = arg
                }
            7 -> {
                val item = p1 as GalleryItem
                // Only ExternalImage and ExternalVideo are matched by id. Any other GalleryItem
                // subtype throws NoWhenBranchMatchedException rather than returning false, so
                // callers must pass only those two kinds.
                if (item is GalleryItem.ExternalImage) return item.id == arg
                if (item is GalleryItem.ExternalVideo) return item.id == arg
                throw NoWhenBranchMatchedException()
            }
            // Passes the connection and arg on to AttachesDao_Impl.queryByThumbUuid and returns
            // whatever that call yields.
            8 -> return AttachesDao_Impl.queryByThumbUuid(p1 as SQLiteConnection, arg)
            9 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM Badges WHERE id = ? LIMIT 1")
                // The try/finally closes the statement on every path: after the return inside try,
                // and when bind, step or a read throws.
                try {
                    // Parameter indices start at 1, so arg fills the only placeholder.
                    _stmt.bindText(1, arg)
                    val _columnIndexOfId: Int = d(_stmt, "id")
                    val _columnIndexOfType: Int = d(_stmt, "type")
                    val _columnIndexOfStaticUuid: Int = d(_stmt, "staticUuid")
                    val _columnIndexOfAnimatedUuid: Int = d(_stmt, "animatedUuid")
                    val _result: DBBadge?
                    if (_stmt.step()) {
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpStaticUuid: String
                        _tmpStaticUuid = _stmt.getText(_columnIndexOfStaticUuid)
                        val _tmpAnimatedUuid: String?
                        if (_stmt.isNull(_columnIndexOfAnimatedUuid)) {
                            _tmpAnimatedUuid = null
                        } else {
                            _tmpAnimatedUuid = _stmt.getText(_columnIndexOfAnimatedUuid)
                        }
                        _result = DBBadge(
                            id = _tmpId,
                            type = _tmpType,
                            staticUuid = _tmpStaticUuid,
                            animatedUuid = _tmpAnimatedUuid
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            10 -> {
                val _connection = p1 as SQLiteConnection
                // IN with one placeholder matches only rows whose type equals arg, so this behaves
                // like type = ?. A comma-separated arg such as "a,b" is compared as one literal
                // string and is not split into two values.
                val _stmt = _connection.prepare("SELECT * FROM Badges WHERE type IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    val _columnIndexOfId: Int = d(_stmt, "id")
                    val _columnIndexOfType: Int = d(_stmt, "type")
                    val _columnIndexOfStaticUuid: Int = d(_stmt, "staticUuid")
                    val _columnIndexOfAnimatedUuid: Int = d(_stmt, "animatedUuid")
                    // Rows are appended in the order step returns them, and no ORDER BY fixes that
                    // order. No match yields an empty list.
                    val _result: MutableList<DBBadge> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: DBBadge
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpStaticUuid: String
                        _tmpStaticUuid = _stmt.getText(_columnIndexOfStaticUuid)
                        val _tmpAnimatedUuid: String?
                        if (_stmt.isNull(_columnIndexOfAnimatedUuid)) {
                            _tmpAnimatedUuid = null
                        } else {
                            _tmpAnimatedUuid = _stmt.getText(_columnIndexOfAnimatedUuid)
                        }
                        _item = DBBadge(
                            id = _tmpId,
                            type = _tmpType,
                            staticUuid = _tmpStaticUuid,
                            animatedUuid = _tmpAnimatedUuid
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            11 -> {
                val _connection = p1 as SQLiteConnection
                // COUNT(*) always yields exactly one row, holding 0 when no bookmark has this tag.
                val _stmt = _connection.prepare("SELECT COUNT(*) FROM Bookmarks WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    val _result: Int
                    if (_stmt.step()) {
                        val _tmp: Int
                        // toInt keeps only the low 32 bits of the 64-bit count. For example, a
                        // count of 4294967301 (2^32 + 5) would come back as 5.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            12 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM Bookmarks WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    // A DELETE yields no result rows, so one step runs it. The number of deleted
                    // rows is not reported, and the branch ends by returning Unit.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            13 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM Bookmarks WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    val _columnIndexOfBid: Int = d(_stmt, "bid")
                    val _columnIndexOfId: Int = d(_stmt, "id")
                    val _columnIndexOfType: Int = d(_stmt, "type")
                    val _columnIndexOfDate: Int = d(_stmt, "date")
                    val _columnIndexOfInAppTagName: Int = d(_stmt, "inAppTagName")
                    val _result: MutableList<DBBookmark> = mutableListOf()
                    // Maps every bookmark with this tag. id and type are checked for NULL first,
                    // while bid, date and inAppTagName are read directly.
                    while (_stmt.step()) {
                        val _item: DBBookmark
                        val _tmpBid: Long
                        _tmpBid = _stmt.getLong(_columnIndexOfBid)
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
                        val _tmpInAppTagName: String
                        _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                        _item = DBBookmark(
                            bid = _tmpBid,
                            id = _tmpId,
                            type = _tmpType,
                            date = _tmpDate,
                            inAppTagName = _tmpInAppTagName
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            14 -> {
                val _connection = p1 as SQLiteConnection
                // MAX over zero matching rows still returns one row whose value is NULL. That NULL
                // becomes a null result, so null means the tag has no comments.
                val _stmt = _connection.prepare("SELECT MAX(inAppPosition) FROM Comments WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    val _result: Int?
                    if (_stmt.step()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            15 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM Attaches WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            16 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT COUNT(*) FROM Comments WHERE inAppTagName=? AND isIgnored=? AND isRemoved=?")
                try {
                    // The three placeholders are filled in order: arg for inAppTagName, then 0 for
                    // isIgnored and 0 for isRemoved. Only comments with both flags equal to 0 are
                    // counted.
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, arg)
                    _argIndex = 2
                    val _tmp: Int = 0
                    val _tmp_1: Long = _tmp.toLong()
                    _stmt.bindLong(_argIndex, _tmp_1)
                    _argIndex = 3
                    val _tmp_2: Int = 0
                    val _tmp_3: Long = _tmp_2.toLong()
                    _stmt.bindLong(_argIndex, _tmp_3)
                    val _result: Int
                    if (_stmt.step()) {
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(0).toInt()
                        _result = _tmp_4
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            17 -> {
                val _connection = p1 as SQLiteConnection
                // Removes every comment with this tag, ignored and removed ones included, unlike
                // the count in op 16.
                val _stmt = _connection.prepare("DELETE FROM Comments WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            18 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM Entries WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            19 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM Subsites WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            20 -> {
                val _connection = p1 as SQLiteConnection
                // Uses plain equality. The result matches what IN (?) would give, because only one
                // value is bound.
                val _stmt = _connection.prepare("SELECT COUNT(*) FROM Entries WHERE inAppTagName=?")
                try {
                    _stmt.bindText(1, arg)
                    val _result: Int
                    if (_stmt.step()) {
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            21 -> {
                val _connection = p1 as SQLiteConnection
                // Deletes the same Entries rows as op 18; only the SQL differs, = here against IN
                // (?) there.
                val _stmt = _connection.prepare("DELETE FROM Entries WHERE inAppTagName=?")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            22 -> {
                val _connection = p1 as SQLiteConnection
                // Reads count from the first Singles row whose name is arg. A null result means
                // either that no row exists or that the stored value is NULL, and the two cases
                // are not told apart.
                val _stmt = _connection.prepare("SELECT count FROM Singles WHERE name=?")
                try {
                    _stmt.bindText(1, arg)
                    val _result: Int?
                    if (_stmt.step()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            23 -> {
                val _connection = p1 as SQLiteConnection
                // Same pattern as op 14 but over Entries: the highest inAppPosition for the tag,
                // or null when the tag has no entries.
                val _stmt = _connection.prepare("SELECT MAX(inAppPosition) FROM Entries WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    val _result: Int?
                    if (_stmt.step()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            24 -> {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT count FROM Singles WHERE name=?")
                try {
                    _stmt.bindText(1, arg)
                    // Same query as op 22, but it collects count from every matching row. Several
                    // rows with the same name give several elements, and no match gives an empty
                    // list.
                    val _result: MutableList<Int> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: Int
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        _item = _tmp
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            25 -> {
                val _connection = p1 as SQLiteConnection
                // Deletes Blocks by their entryTag column, not by inAppTagName as the other
                // deletions do.
                val _stmt = _connection.prepare("DELETE FROM Blocks WHERE entryTag=?")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            26 -> {
                val _connection = p1 as SQLiteConnection
                // Runs exactly the same statement as op 19.
                val _stmt = _connection.prepare("DELETE FROM Subsites WHERE inAppTagName IN (?)")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            27 -> {
                val _connection = p1 as SQLiteConnection
                // LIKE treats arg as a pattern, so % and _ inside it act as wildcards. SQLite's
                // LIKE also ignores case for ASCII letters by default.
                val _stmt = _connection.prepare("SELECT * FROM Gif WHERE leonardoUuid LIKE ?")
                try {
                    _stmt.bindText(1, arg)
                    val _columnIndexOfLeonardoUuid: Int = d(_stmt, "leonardoUuid")
                    val _columnIndexOfTenorId: Int = d(_stmt, "tenorId")
                    val _columnIndexOfWidth: Int = d(_stmt, "width")
                    val _columnIndexOfHeight: Int = d(_stmt, "height")
                    val _columnIndexOfSourceUrl: Int = d(_stmt, "sourceUrl")
                    val _columnIndexOfPreviewUrl: Int = d(_stmt, "previewUrl")
                    val _columnIndexOfDateLastUsedTimestamp: Int = d(_stmt, "dateLastUsedTimestamp")
                    val _columnIndexOfAndropov: Int = d(_stmt, "andropov")
                    val _result: GifDb?
                    if (_stmt.step()) {
                        val _tmpLeonardoUuid: String
                        _tmpLeonardoUuid = _stmt.getText(_columnIndexOfLeonardoUuid)
                        val _tmpTenorId: String?
                        if (_stmt.isNull(_columnIndexOfTenorId)) {
                            _tmpTenorId = null
                        } else {
                            _tmpTenorId = _stmt.getText(_columnIndexOfTenorId)
                        }
                        val _tmpWidth: Int
                        // width and height are narrowed from Long with toInt, which keeps only the
                        // low 32 bits.
                        _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                        val _tmpHeight: Int
                        _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                        val _tmpSourceUrl: String?
                        if (_stmt.isNull(_columnIndexOfSourceUrl)) {
                            _tmpSourceUrl = null
                        } else {
                            _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
                        }
                        val _tmpPreviewUrl: String?
                        if (_stmt.isNull(_columnIndexOfPreviewUrl)) {
                            _tmpPreviewUrl = null
                        } else {
                            _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
                        }
                        val _tmpDateLastUsedTimestamp: Long
                        _tmpDateLastUsedTimestamp = _stmt.getLong(_columnIndexOfDateLastUsedTimestamp)
                        val _tmpAndropov: String
                        _tmpAndropov = _stmt.getText(_columnIndexOfAndropov)
                        _result = GifDb(
                            leonardoUuid = _tmpLeonardoUuid,
                            tenorId = _tmpTenorId,
                            width = _tmpWidth,
                            height = _tmpHeight,
                            sourceUrl = _tmpSourceUrl,
                            previewUrl = _tmpPreviewUrl,
                            dateLastUsedTimestamp = _tmpDateLastUsedTimestamp,
                            andropov = _tmpAndropov
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            28 -> {
                val _connection = p1 as SQLiteConnection
                // Returns the timestamp of the first Gif whose tenorId matches arg as a LIKE
                // pattern, as a Long with no narrowing. The result is null for no match or for a
                // NULL column.
                val _stmt = _connection.prepare("SELECT dateLastUsedTimestamp from Gif WHERE tenorId like ?")
                try {
                    _stmt.bindText(1, arg)
                    val _result: Long?
                    if (_stmt.step()) {
                        val _tmp: Long?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = p1 as SQLiteConnection
                // Reached for op 29 and for any other value not listed above. It deletes every Gif
                // whose leonardoUuid matches arg as a LIKE pattern, so a wildcard in arg can
                // remove many rows.
                val _stmt = _connection.prepare("DELETE FROM Gif WHERE leonardoUuid LIKE ?")
                try {
                    _stmt.bindText(1, arg)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
        // Deletion and semantics branches fall through to here and yield Unit. Predicate and query
        // branches have already returned.
        return Unit
    }
}
