/*
 * Loads one subsite row matching an id and tag name and maps it into a SubsitePojoMini, or returns
 * null when none exists. Mode 0 instead returns what SubsiteDao_Impl.loadSubsiteByIdAndTagName
 * gives for the same arguments; any other mode runs its own SELECT. The DAO also supplies the type
 * converter for the sub-type column. The prepared statement is closed in a finally block on every
 * path through the query.
 */
package app.db.queries

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.SubsitePojoMini

class SubsitePojoMiniQuery(
    val subsiteId: Int,
    val mode: Int,
    val inAppTagName: String,
    val dao: SubsiteDao_Impl,
) : Function1<SQLiteConnection, Any?> {
    /**
     * The return type is Any? because the two paths yield whatever the DAO lookup returns or a
     * SubsitePojoMini?.
     */
    override operator fun invoke(_connection: SQLiteConnection): Any? {
        // Mode 0 delegates to the DAO's own lookup by id and tag name
        if (mode == 0) {
            return SubsiteDao_Impl.loadSubsiteByIdAndTagName(subsiteId, inAppTagName, dao, _connection)
        }
        // IN (?) with a single bound value matches as equality, and LIMIT 1 means at most the
        // first matching row is mapped.
        val _sql: String = "SELECT * FROM Subsites WHERE id IN (?) AND inAppTagName IN (?) LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // subsiteId is widened to Long for binding; the tag name binds as text at position 2.
            _stmt.bindLong(_argIndex, subsiteId.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, inAppTagName)
            // All sixteen columns are found by name before stepping, so a schema lacking any of
            // them throws here, whatever the SELECT * column order.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
            val _columnIndexOfAvatarUuid: Int = getColumnIndexOrThrow(_stmt, "avatarUuid")
            val _columnIndexOfAvatarType: Int = getColumnIndexOrThrow(_stmt, "avatarType")
            val _columnIndexOfIsVerified: Int = getColumnIndexOrThrow(_stmt, "isVerified")
            val _columnIndexOfIsPlus: Int = getColumnIndexOrThrow(_stmt, "isPlus")
            val _columnIndexOfBadgeId: Int = getColumnIndexOrThrow(_stmt, "badgeId")
            val _columnIndexOfIsSubscribed: Int = getColumnIndexOrThrow(_stmt, "isSubscribed")
            val _columnIndexOfIsSubscribedToNewPosts: Int = getColumnIndexOrThrow(_stmt, "isSubscribedToNewPosts")
            val _columnIndexOfSubsiteSubType: Int = getColumnIndexOrThrow(_stmt, "subsiteSubType")
            val _columnIndexOfIsDonationsEnabled: Int = getColumnIndexOrThrow(_stmt, "isDonationsEnabled")
            val _columnIndexOfIsPlusGiftEnabled: Int = getColumnIndexOrThrow(_stmt, "isPlusGiftEnabled")
            val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
            val _columnIndexOfInAppTagName: Int = getColumnIndexOrThrow(_stmt, "inAppTagName")
            val _result: SubsitePojoMini?
            if (_stmt.step()) {
                val _tmpId: Int
                // id and type are read without a null check and narrowed from Long with toInt,
                // which keeps only the low 32 bits.
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpType: Int
                _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpAvatarUrl: String?
                if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null
                } else {
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                }
                val _tmpAvatarUuid: String?
                if (_stmt.isNull(_columnIndexOfAvatarUuid)) {
                    _tmpAvatarUuid = null
                } else {
                    _tmpAvatarUuid = _stmt.getText(_columnIndexOfAvatarUuid)
                }
                val _tmpAvatarType: String?
                if (_stmt.isNull(_columnIndexOfAvatarType)) {
                    _tmpAvatarType = null
                } else {
                    _tmpAvatarType = _stmt.getText(_columnIndexOfAvatarType)
                }
                val _tmpIsVerified: Boolean
                val _tmp: Int
                // isVerified, like isSubscribed, isSubscribedToNewPosts, isDonationsEnabled and
                // isPlusGiftEnabled, is a non-null flag: 0 gives false and any other integer gives
                // true.
                _tmp = _stmt.getLong(_columnIndexOfIsVerified).toInt()
                _tmpIsVerified = _tmp != 0
                val _tmpIsPlus: Boolean?
                val _tmp_1: Int?
                if (_stmt.isNull(_columnIndexOfIsPlus)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsPlus).toInt()
                }
                // isPlus keeps three states: NULL stays null, 0 becomes false, and any other value
                // such as 1 becomes true.
                _tmpIsPlus = _tmp_1?.let { it != 0 }
                val _tmpBadgeId: String?
                if (_stmt.isNull(_columnIndexOfBadgeId)) {
                    _tmpBadgeId = null
                } else {
                    _tmpBadgeId = _stmt.getText(_columnIndexOfBadgeId)
                }
                val _tmpIsSubscribed: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscribed).toInt()
                _tmpIsSubscribed = _tmp_2 != 0
                val _tmpIsSubscribedToNewPosts: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsSubscribedToNewPosts).toInt()
                _tmpIsSubscribedToNewPosts = _tmp_3 != 0
                val _tmpSubsiteSubType: DBSubsite.SubsiteSubType?
                val _tmp_4: String?
                if (_stmt.isNull(_columnIndexOfSubsiteSubType)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _stmt.getText(_columnIndexOfSubsiteSubType)
                }
                // The raw text, null included, goes to the DAO's type converter, which decides the
                // resulting sub-type.
                _tmpSubsiteSubType = dao.entityTypeConverter().toSubsiteSubType(_tmp_4)
                val _tmpIsDonationsEnabled: Boolean
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_columnIndexOfIsDonationsEnabled).toInt()
                _tmpIsDonationsEnabled = _tmp_5 != 0
                val _tmpIsPlusGiftEnabled: Boolean
                val _tmp_6: Int
                _tmp_6 = _stmt.getLong(_columnIndexOfIsPlusGiftEnabled).toInt()
                _tmpIsPlusGiftEnabled = _tmp_6 != 0
                val _tmpEntryId: Long?
                if (_stmt.isNull(_columnIndexOfEntryId)) {
                    _tmpEntryId = null
                } else {
                    _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId)
                }
                val _tmpInAppTagName: String
                // inAppTagName is read without a null check because the row was matched on a
                // non-null bound tag name.
                _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                // Named arguments keep the mapping independent of the constructor's parameter
                // order.
                _result = SubsitePojoMini(
                    entryId = _tmpEntryId,
                    id = _tmpId,
                    type = _tmpType,
                    name = _tmpName,
                    avatarUrl = _tmpAvatarUrl,
                    avatarUuid = _tmpAvatarUuid,
                    avatarType = _tmpAvatarType,
                    isPlus = _tmpIsPlus,
                    isPlusGiftEnabled = _tmpIsPlusGiftEnabled,
                    isVerified = _tmpIsVerified,
                    badgeId = _tmpBadgeId,
                    isSubscribed = _tmpIsSubscribed,
                    isSubscribedToNewPosts = _tmpIsSubscribedToNewPosts,
                    inAppTagName = _tmpInAppTagName,
                    subsiteSubType = _tmpSubsiteSubType,
                    isDonationsEnabled = _tmpIsDonationsEnabled,
                )
            } else {
                // No matching subsite gives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
