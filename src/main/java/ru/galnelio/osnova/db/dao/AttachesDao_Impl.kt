/*
 * Implements AttachesDao against a Room database with two suspending operations: emptying the
 * Attaches table, and fetching one attachment row whose thumbnail uuid matches a given string in
 * any of three thumbnail column groups. The lookup follows a fixed sequence. It prepares the
 * statement, binds the argument, resolves every column index by name, steps once, and, if a row
 * came back, rebuilds a DBAttach from flat prefixed columns into nested objects. Those objects are
 * a top-level DBThumb, a video, movie, link and social block, and the DBThumb and DBExtService
 * objects nested inside them. Both methods borrow a connection through performSuspending. Each
 * closes its statement in a finally block. No other state is kept, so the two methods can be
 * called in any order.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds.DBBlockLink
import ru.galnelio.osnova.db.Embeds.DBBlockMovie
import ru.galnelio.osnova.db.Embeds.DBBlockSocial
import ru.galnelio.osnova.db.Embeds.DBBlockVideo
import ru.galnelio.osnova.db.Embeds.DBExtService
import ru.galnelio.osnova.db.Embeds.DBThumb
import ru.galnelio.osnova.db.entities.DBAttach

/**
 * Holds only the RoomDatabase it is given. Every call borrows a connection from it through
 * performSuspending, so no cursor, cached statement or row survives between calls, and one
 * instance can serve both methods any number of times.
 */
class AttachesDao_Impl(private val database: RoomDatabase) : AttachesDao {
    /**
     * Removes every row from Attaches. There is no WHERE clause, so the rows go regardless of
     * type, owner ids or the inAppSaveForever flag; nothing in this method reads or honours that
     * flag.
     */
    override suspend fun deleteAll() {
        // The arguments false and true ask Room's performSuspending for a writable connection and
        // a transaction around the block. The connection passed to the lambda is only usable
        // inside it, which is why the statement is both prepared and closed within this block.
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM Attaches")
            // A prepared statement holds native resources, so the finally below closes it even
            // when step throws.
            try {
                // DELETE produces no result rows, so a single step runs it to completion and its
                // Boolean return value carries nothing to inspect.
                _stmt.step()
            } finally {
                // The close happens inside the lambda, so the statement is released before
                // performSuspending finishes the transaction.
                _stmt.close()
            }
        }
    }

    /**
     * Returns the Attaches row whose thumb_uuid, video_thumb_uuid or movie_thumb_uuid matches
     * thumbUuid, or null when none does. link_thumb_uuid is not part of the search, so a uuid
     * stored only in a link block's thumbnail yields null here.
     */
    override suspend fun findAttachById(thumbUuid: String): DBAttach? {
        // The arguments true and false request a read-only connection with no transaction, which
        // fits a single SELECT. The lambda's last value, a DBAttach or null, becomes the value
        // this suspending call returns.
        return performSuspending(database, true, false) { _connection ->
            val _sql: String = "SELECT * FROM Attaches where thumb_uuid like ? or video_thumb_uuid like ? or movie_thumb_uuid like ? LIMIT 1"
            // The SQL compares with LIKE rather than =, so thumbUuid acts as a pattern. A % inside
            // it matches any run of characters and an _ matches any single character. SQLite's
            // default LIKE also ignores ASCII letter case, so "ABC" matches a stored "abc". When
            // several rows match, LIMIT 1 with no ORDER BY leaves SQLite to choose which row is
            // returned.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Parameters are 1-based. The same string fills all three placeholders in the
                // order they appear in the SQL, so one argument searches three columns in a single
                // query.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, thumbUuid)
                _argIndex = 2
                // Every placeholder must be bound. In SQLite an unbound parameter is NULL, and a
                // LIKE against NULL matches no row, so dropping one bind would silently stop that
                // column from being searched.
                _stmt.bindText(_argIndex, thumbUuid)
                _argIndex = 3
                _stmt.bindText(_argIndex, thumbUuid)
                // Each index is looked up by column name in the result of SELECT *, so the mapping
                // does not depend on the table's column order. getColumnIndexOrThrow throws when a
                // name is absent, so a renamed or dropped column fails here before any row is
                // read.
                val _columnIndexOfMId: Int = getColumnIndexOrThrow(_stmt, "mId")
                // entryId and commentId are both resolved and read for every row; nothing in this
                // method chooses between them.
                val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
                val _columnIndexOfCommentId: Int = getColumnIndexOrThrow(_stmt, "commentId")
                // id and mId are separate columns: id is read as an integer and mId as text.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfInAppTagName: Int = getColumnIndexOrThrow(_stmt, "inAppTagName")
                // inAppSaveForever is stored as an integer and turned into a Boolean during
                // decoding.
                val _columnIndexOfInAppSaveForever: Int = getColumnIndexOrThrow(_stmt, "inAppSaveForever")
                val _columnIndexOfEntityHash: Int = getColumnIndexOrThrow(_stmt, "entityHash")
                // Columns of the top-level thumbnail carry the thumb_ prefix. Its nested service
                // adds extService_, and that service's data adds data_, giving names such as
                // thumb_extService_data_hash.
                val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "thumb_uuid")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "thumb_width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "thumb_height")
                val _columnIndexOfTypeThumb: Int = getColumnIndexOrThrow(_stmt, "thumb_type")
                val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "thumb_color")
                val _columnIndexOfPreviewBase64: Int = getColumnIndexOrThrow(_stmt, "thumb_previewBase64")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "thumb_duration")
                val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "thumb_hasAudio")
                val _columnIndexOfBitrate: Int = getColumnIndexOrThrow(_stmt, "thumb_bitrate")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "thumb_size")
                val _columnIndexOfAndropovType: Int = getColumnIndexOrThrow(_stmt, "thumb_andropovType")
                // These seven columns form the service nested in the top-level thumbnail: three of
                // the service's own, then four under extService_data_ for its Data object.
                val _columnIndexOfNameExt: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_name")
                val _columnIndexOfIdExt: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_id")
                val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_mp4Url")
                val _columnIndexOfNameData: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_data_name")
                val _columnIndexOfOId: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_data_oId")
                val _columnIndexOfVId: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_data_vId")
                val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "thumb_extService_data_hash")
                // Video columns come in three groups. video_time and video_andropovType belong to
                // the block itself, video_thumb_ columns to its thumbnail, and video_extService_
                // columns to a service attached directly to the video, which is separate from the
                // service nested in its thumbnail.
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "video_time")
                // The numeric suffixes on these index variables do not follow one prefix.
                // AndropovType_1 is the video block, _2 the video thumbnail, _3 the movie block,
                // _4 the movie thumbnail and _5 the link thumbnail, while Uuid_1 to Uuid_3 are the
                // video, movie and link thumbnails. When editing, match on the column string, not
                // the suffix.
                val _columnIndexOfAndropovType_1: Int = getColumnIndexOrThrow(_stmt, "video_andropovType")
                val _columnIndexOfUuid_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_uuid")
                val _columnIndexOfWidth_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_width")
                val _columnIndexOfHeight_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_height")
                val _columnIndexOfTypeThumb_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_type")
                val _columnIndexOfColor_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_color")
                val _columnIndexOfPreviewBase64_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_previewBase64")
                val _columnIndexOfDuration_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_duration")
                val _columnIndexOfHasAudio_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_hasAudio")
                val _columnIndexOfBitrate_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_bitrate")
                val _columnIndexOfSize_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_size")
                val _columnIndexOfAndropovType_2: Int = getColumnIndexOrThrow(_stmt, "video_thumb_andropovType")
                val _columnIndexOfNameExt_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_name")
                val _columnIndexOfIdExt_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_id")
                val _columnIndexOfMp4Url_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_mp4Url")
                val _columnIndexOfNameData_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_data_name")
                val _columnIndexOfOId_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_data_oId")
                val _columnIndexOfVId_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_data_vId")
                val _columnIndexOfHash_1: Int = getColumnIndexOrThrow(_stmt, "video_thumb_extService_data_hash")
                // These seven columns belong to the video's direct service, not to the service
                // inside its thumbnail above, even though both sets share the same run of suffix
                // numbers.
                val _columnIndexOfNameExt_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_name")
                val _columnIndexOfIdExt_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_id")
                val _columnIndexOfMp4Url_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_mp4Url")
                val _columnIndexOfNameData_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_data_name")
                val _columnIndexOfOId_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_data_oId")
                val _columnIndexOfVId_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_data_vId")
                val _columnIndexOfHash_2: Int = getColumnIndexOrThrow(_stmt, "video_extService_data_hash")
                // Movie columns: four belong to the block itself (bitrate, duration, hasAudio and
                // andropovType), and the rest are its thumbnail under movie_thumb_. Bitrate_2 and
                // Duration_2 are the movie's own values, while Bitrate_3 and Duration_3 belong to
                // its thumbnail.
                val _columnIndexOfBitrate_2: Int = getColumnIndexOrThrow(_stmt, "movie_bitrate")
                val _columnIndexOfDuration_2: Int = getColumnIndexOrThrow(_stmt, "movie_duration")
                val _columnIndexOfHasAudio_2: Int = getColumnIndexOrThrow(_stmt, "movie_hasAudio")
                val _columnIndexOfAndropovType_3: Int = getColumnIndexOrThrow(_stmt, "movie_andropovType")
                // movie_thumb_uuid, resolved here, is one of the three columns the WHERE clause
                // searches.
                val _columnIndexOfUuid_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_uuid")
                val _columnIndexOfWidth_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_width")
                val _columnIndexOfHeight_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_height")
                val _columnIndexOfTypeThumb_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_type")
                val _columnIndexOfColor_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_color")
                val _columnIndexOfPreviewBase64_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_previewBase64")
                val _columnIndexOfDuration_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_duration")
                val _columnIndexOfHasAudio_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_hasAudio")
                val _columnIndexOfBitrate_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_bitrate")
                val _columnIndexOfSize_2: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_size")
                val _columnIndexOfAndropovType_4: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_andropovType")
                val _columnIndexOfNameExt_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_name")
                val _columnIndexOfIdExt_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_id")
                val _columnIndexOfMp4Url_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_mp4Url")
                val _columnIndexOfNameData_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_data_name")
                val _columnIndexOfOId_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_data_oId")
                val _columnIndexOfVId_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_data_vId")
                val _columnIndexOfHash_3: Int = getColumnIndexOrThrow(_stmt, "movie_thumb_extService_data_hash")
                // Link columns: url, title, description and domain, followed by the link's
                // thumbnail under link_thumb_. The link has no service outside the one nested in
                // that thumbnail.
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "link_url")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "link_title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "link_description")
                val _columnIndexOfDomain: Int = getColumnIndexOrThrow(_stmt, "link_domain")
                // link_thumb_uuid is resolved and later decoded, but it is not among the columns
                // the WHERE clause matches against.
                val _columnIndexOfUuid_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_uuid")
                val _columnIndexOfWidth_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_width")
                val _columnIndexOfHeight_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_height")
                val _columnIndexOfTypeThumb_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_type")
                val _columnIndexOfColor_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_color")
                val _columnIndexOfPreviewBase64_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_previewBase64")
                val _columnIndexOfDuration_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_duration")
                val _columnIndexOfHasAudio_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_hasAudio")
                val _columnIndexOfBitrate_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_bitrate")
                val _columnIndexOfSize_3: Int = getColumnIndexOrThrow(_stmt, "link_thumb_size")
                val _columnIndexOfAndropovType_5: Int = getColumnIndexOrThrow(_stmt, "link_thumb_andropovType")
                val _columnIndexOfNameExt_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_name")
                val _columnIndexOfIdExt_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_id")
                val _columnIndexOfMp4Url_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_mp4Url")
                val _columnIndexOfNameData_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_data_name")
                val _columnIndexOfOId_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_data_oId")
                val _columnIndexOfVId_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_data_vId")
                val _columnIndexOfHash_4: Int = getColumnIndexOrThrow(_stmt, "link_thumb_extService_data_hash")
                // Social columns are flat: fourteen social_ values with no nested object inside,
                // so DBBlockSocial needs no inner all-NULL checks.
                val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "social_text")
                val _columnIndexOfUrl_1: Int = getColumnIndexOrThrow(_stmt, "social_url")
                val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "social_avatar")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "social_name")
                val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "social_username")
                val _columnIndexOfTime_1: Int = getColumnIndexOrThrow(_stmt, "social_time")
                val _columnIndexOfProfileLink: Int = getColumnIndexOrThrow(_stmt, "social_profileLink")
                val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "social_verified")
                val _columnIndexOfLikesCount: Int = getColumnIndexOrThrow(_stmt, "social_likesCount")
                val _columnIndexOfCommentsCount: Int = getColumnIndexOrThrow(_stmt, "social_commentsCount")
                val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "social_viewsCount")
                // social_media is a single text column; any structure it carries stays encoded in
                // that string.
                val _columnIndexOfMedia: Int = getColumnIndexOrThrow(_stmt, "social_media")
                val _columnIndexOfQuotedPostAuthorName: Int = getColumnIndexOrThrow(_stmt, "social_quotedPostAuthorName")
                val _columnIndexOfQuotedPostUrl: Int = getColumnIndexOrThrow(_stmt, "social_quotedPostUrl")
                // _result is a val assigned exactly once in either branch. step moves to the first
                // row and returns false when nothing matched, which sends control to the null
                // branch. It is called only once, so together with LIMIT 1 at most one row is ever
                // decoded.
                val _result: DBAttach?
                if (_stmt.step()) {
                    // The fixed top-level columns are read with no NULL check, so every row is
                    // expected to hold them. mId, inAppTagName and entityHash are read as text,
                    // and the three ids as integers.
                    val _tmpMId: String
                    _tmpMId = _stmt.getText(_columnIndexOfMId)
                    val _tmpEntryId: Int
                    // entryId is read as a 64-bit integer and narrowed with toInt, which keeps
                    // only the low 32 bits. A stored 4294967297 becomes 1, and 2147483648 becomes
                    // -2147483648.
                    _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId).toInt()
                    val _tmpCommentId: Long
                    // commentId and id keep the full 64-bit value, unlike entryId.
                    _tmpCommentId = _stmt.getLong(_columnIndexOfCommentId)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // type is the only nullable top-level scalar, so it alone gets an isNull test
                    // before the read.
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpInAppTagName: String
                    _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                    // Booleans are stored as integers, and any non-zero value reads as true: 1 and
                    // 2 both give true, and 0 gives false.
                    val _tmpInAppSaveForever: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfInAppSaveForever).toInt()
                    // The test runs after narrowing to Int. A stored 4294967296 keeps low bits of
                    // 0 and so reads as false, while 4294967297 narrows to 1 and reads as true.
                    _tmpInAppSaveForever = _tmp != 0
                    val _tmpEntityHash: String
                    // entityHash, like mId and inAppTagName, is read without a NULL test.
                    _tmpEntityHash = _stmt.getText(_columnIndexOfEntityHash)
                    // An embedded object is null only when all of its columns are NULL
                    val _tmpThumb: DBThumb?
                    if (_stmt.isNull(_columnIndexOfUuid) && _stmt.isNull(_columnIndexOfWidth) && _stmt.isNull(_columnIndexOfHeight) && _stmt.isNull(_columnIndexOfTypeThumb) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfPreviewBase64) && _stmt.isNull(_columnIndexOfDuration) && _stmt.isNull(_columnIndexOfHasAudio) && _stmt.isNull(_columnIndexOfBitrate) && _stmt.isNull(_columnIndexOfSize) && _stmt.isNull(_columnIndexOfAndropovType) && _stmt.isNull(_columnIndexOfNameExt) && _stmt.isNull(_columnIndexOfIdExt) && _stmt.isNull(_columnIndexOfMp4Url) && _stmt.isNull(_columnIndexOfNameData) && _stmt.isNull(_columnIndexOfOId) && _stmt.isNull(_columnIndexOfVId) && _stmt.isNull(_columnIndexOfHash)) {
                        _tmpThumb = null
                    } else {
                        // Each field below follows one pattern: test isNull, then call the typed
                        // getter. A NULL column therefore maps to Kotlin null, and the getter is
                        // never called on it.
                        val _tmpUuid: String?
                        if (_stmt.isNull(_columnIndexOfUuid)) {
                            _tmpUuid = null
                        } else {
                            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                        }
                        // Width and height are narrowed from Long to Int like entryId, so stored
                        // values outside the Int range wrap around instead of failing.
                        val _tmpWidth: Int?
                        if (_stmt.isNull(_columnIndexOfWidth)) {
                            _tmpWidth = null
                        } else {
                            _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                        }
                        val _tmpHeight: Int?
                        if (_stmt.isNull(_columnIndexOfHeight)) {
                            _tmpHeight = null
                        } else {
                            _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                        }
                        // This type is the thumbnail's own, read from thumb_type. It is separate
                        // from the attachment's top-level type read earlier.
                        val _tmpType_1: String?
                        if (_stmt.isNull(_columnIndexOfTypeThumb)) {
                            _tmpType_1 = null
                        } else {
                            _tmpType_1 = _stmt.getText(_columnIndexOfTypeThumb)
                        }
                        val _tmpColor: String?
                        if (_stmt.isNull(_columnIndexOfColor)) {
                            _tmpColor = null
                        } else {
                            _tmpColor = _stmt.getText(_columnIndexOfColor)
                        }
                        // previewBase64 is passed on as stored text; no decoding of it happens
                        // here.
                        val _tmpPreviewBase64: String?
                        if (_stmt.isNull(_columnIndexOfPreviewBase64)) {
                            _tmpPreviewBase64 = null
                        } else {
                            _tmpPreviewBase64 = _stmt.getText(_columnIndexOfPreviewBase64)
                        }
                        // Duration is read with getDouble, so a whole number stored as an integer,
                        // such as 12, arrives as 12.0.
                        val _tmpDuration: Double?
                        if (_stmt.isNull(_columnIndexOfDuration)) {
                            _tmpDuration = null
                        } else {
                            _tmpDuration = _stmt.getDouble(_columnIndexOfDuration)
                        }
                        // hasAudio has three states: NULL gives null, 0 gives false, and other
                        // values give true after the same Int narrowing as the flags above. The
                        // nullable Int in between keeps null apart from false.
                        val _tmpHasAudio: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfHasAudio)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfHasAudio).toInt()
                        }
                        _tmpHasAudio = if (_tmp_1 == null) null else _tmp_1 != 0
                        // Bitrate and size keep the full Long range, unlike width and height.
                        val _tmpBitrate: Long?
                        if (_stmt.isNull(_columnIndexOfBitrate)) {
                            _tmpBitrate = null
                        } else {
                            _tmpBitrate = _stmt.getLong(_columnIndexOfBitrate)
                        }
                        val _tmpSize: Long?
                        if (_stmt.isNull(_columnIndexOfSize)) {
                            _tmpSize = null
                        } else {
                            _tmpSize = _stmt.getLong(_columnIndexOfSize)
                        }
                        // andropovType is read here, before the service, but it is passed to
                        // DBThumb after the service object, following the constructor's order
                        // rather than the column order.
                        val _tmpAndropovType: String?
                        if (_stmt.isNull(_columnIndexOfAndropovType)) {
                            _tmpAndropovType = null
                        } else {
                            _tmpAndropovType = _stmt.getText(_columnIndexOfAndropovType)
                        }
                        // The service check spans its three own columns and the four data columns,
                        // so data alone is enough to create a service. For example, with only
                        // thumb_extService_data_oId set, the result is DBExtService(null, null,
                        // null, Data(null, oId, null, null)).
                        val _tmpExtService: DBExtService?
                        if (_stmt.isNull(_columnIndexOfNameExt) && _stmt.isNull(_columnIndexOfIdExt) && _stmt.isNull(_columnIndexOfMp4Url) && _stmt.isNull(_columnIndexOfNameData) && _stmt.isNull(_columnIndexOfOId) && _stmt.isNull(_columnIndexOfVId) && _stmt.isNull(_columnIndexOfHash)) {
                            // With no service column set, the thumbnail keeps a null service,
                            // while its other fields may still be filled.
                            _tmpExtService = null
                        } else {
                            val _tmpName: String?
                            if (_stmt.isNull(_columnIndexOfNameExt)) {
                                _tmpName = null
                            } else {
                                _tmpName = _stmt.getText(_columnIndexOfNameExt)
                            }
                            val _tmpId_1: String?
                            if (_stmt.isNull(_columnIndexOfIdExt)) {
                                _tmpId_1 = null
                            } else {
                                _tmpId_1 = _stmt.getText(_columnIndexOfIdExt)
                            }
                            val _tmpMp4Url: String?
                            if (_stmt.isNull(_columnIndexOfMp4Url)) {
                                _tmpMp4Url = null
                            } else {
                                _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
                            }
                            // Data is the innermost level. It is null when its four columns are
                            // all NULL, even if the enclosing service has a name, id or mp4Url.
                            val _tmpData: DBExtService.Data?
                            if (_stmt.isNull(_columnIndexOfNameData) && _stmt.isNull(_columnIndexOfOId) && _stmt.isNull(_columnIndexOfVId) && _stmt.isNull(_columnIndexOfHash)) {
                                _tmpData = null
                            } else {
                                val _tmpName_1: String?
                                if (_stmt.isNull(_columnIndexOfNameData)) {
                                    _tmpName_1 = null
                                } else {
                                    _tmpName_1 = _stmt.getText(_columnIndexOfNameData)
                                }
                                val _tmpOId: String?
                                if (_stmt.isNull(_columnIndexOfOId)) {
                                    _tmpOId = null
                                } else {
                                    _tmpOId = _stmt.getText(_columnIndexOfOId)
                                }
                                val _tmpVId: String?
                                if (_stmt.isNull(_columnIndexOfVId)) {
                                    _tmpVId = null
                                } else {
                                    _tmpVId = _stmt.getText(_columnIndexOfVId)
                                }
                                val _tmpHash: String?
                                if (_stmt.isNull(_columnIndexOfHash)) {
                                    _tmpHash = null
                                } else {
                                    _tmpHash = _stmt.getText(_columnIndexOfHash)
                                }
                                // Data's constructor takes name, oId, vId and hash, in the same
                                // order as the reads above.
                                _tmpData = DBExtService.Data(_tmpName_1, _tmpOId, _tmpVId, _tmpHash)
                            }
                            // The service is built from name, id, mp4Url and the data object,
                            // which may be null.
                            _tmpExtService = DBExtService(_tmpName, _tmpId_1, _tmpMp4Url, _tmpData)
                        }
                        // DBThumb takes twelve arguments, with size followed by the service and
                        // then andropovType. uuid, type, color and previewBase64 are all String?,
                        // so swapping any two of them still compiles and silently misplaces
                        // values. Keep this order exact when adding fields.
                        _tmpThumb = DBThumb(_tmpUuid, _tmpWidth, _tmpHeight, _tmpType_1, _tmpColor, _tmpPreviewBase64, _tmpDuration, _tmpHasAudio, _tmpBitrate, _tmpSize, _tmpExtService, _tmpAndropovType)
                    }
                    // The video check spans twenty-seven columns: the block's time and
                    // andropovType, the eighteen of its thumbnail and the seven of its own
                    // service. A non-NULL value in any of them creates a DBBlockVideo, even if its
                    // thumbnail and service both end up null.
                    val _tmpVideo: DBBlockVideo?
                    if (_stmt.isNull(_columnIndexOfTime) && _stmt.isNull(_columnIndexOfAndropovType_1) && _stmt.isNull(_columnIndexOfUuid_1) && _stmt.isNull(_columnIndexOfWidth_1) && _stmt.isNull(_columnIndexOfHeight_1) && _stmt.isNull(_columnIndexOfTypeThumb_1) && _stmt.isNull(_columnIndexOfColor_1) && _stmt.isNull(_columnIndexOfPreviewBase64_1) && _stmt.isNull(_columnIndexOfDuration_1) && _stmt.isNull(_columnIndexOfHasAudio_1) && _stmt.isNull(_columnIndexOfBitrate_1) && _stmt.isNull(_columnIndexOfSize_1) && _stmt.isNull(_columnIndexOfAndropovType_2) && _stmt.isNull(_columnIndexOfNameExt_1) && _stmt.isNull(_columnIndexOfIdExt_1) && _stmt.isNull(_columnIndexOfMp4Url_1) && _stmt.isNull(_columnIndexOfNameData_1) && _stmt.isNull(_columnIndexOfOId_1) && _stmt.isNull(_columnIndexOfVId_1) && _stmt.isNull(_columnIndexOfHash_1) && _stmt.isNull(_columnIndexOfNameExt_2) && _stmt.isNull(_columnIndexOfIdExt_2) && _stmt.isNull(_columnIndexOfMp4Url_2) && _stmt.isNull(_columnIndexOfNameData_2) && _stmt.isNull(_columnIndexOfOId_2) && _stmt.isNull(_columnIndexOfVId_2) && _stmt.isNull(_columnIndexOfHash_2)) {
                        // All twenty-seven columns NULL means the row has no video block.
                        _tmpVideo = null
                    } else {
                        // video_time is narrowed to Int, while social_time further down stays
                        // Long.
                        val _tmpTime: Int?
                        if (_stmt.isNull(_columnIndexOfTime)) {
                            _tmpTime = null
                        } else {
                            _tmpTime = _stmt.getLong(_columnIndexOfTime).toInt()
                        }
                        val _tmpAndropovType_1: String?
                        if (_stmt.isNull(_columnIndexOfAndropovType_1)) {
                            _tmpAndropovType_1 = null
                        } else {
                            _tmpAndropovType_1 = _stmt.getText(_columnIndexOfAndropovType_1)
                        }
                        // The video's thumbnail is decoded the same way as the top-level one, but
                        // from the video_thumb_ columns, reached through the _1 indices for uuid
                        // to type and other suffixes for the rest.
                        val _tmpThumb_1: DBThumb?
                        if (_stmt.isNull(_columnIndexOfUuid_1) && _stmt.isNull(_columnIndexOfWidth_1) && _stmt.isNull(_columnIndexOfHeight_1) && _stmt.isNull(_columnIndexOfTypeThumb_1) && _stmt.isNull(_columnIndexOfColor_1) && _stmt.isNull(_columnIndexOfPreviewBase64_1) && _stmt.isNull(_columnIndexOfDuration_1) && _stmt.isNull(_columnIndexOfHasAudio_1) && _stmt.isNull(_columnIndexOfBitrate_1) && _stmt.isNull(_columnIndexOfSize_1) && _stmt.isNull(_columnIndexOfAndropovType_2) && _stmt.isNull(_columnIndexOfNameExt_1) && _stmt.isNull(_columnIndexOfIdExt_1) && _stmt.isNull(_columnIndexOfMp4Url_1) && _stmt.isNull(_columnIndexOfNameData_1) && _stmt.isNull(_columnIndexOfOId_1) && _stmt.isNull(_columnIndexOfVId_1) && _stmt.isNull(_columnIndexOfHash_1)) {
                            _tmpThumb_1 = null
                        } else {
                            val _tmpUuid_1: String?
                            if (_stmt.isNull(_columnIndexOfUuid_1)) {
                                _tmpUuid_1 = null
                            } else {
                                _tmpUuid_1 = _stmt.getText(_columnIndexOfUuid_1)
                            }
                            val _tmpWidth_1: Int?
                            if (_stmt.isNull(_columnIndexOfWidth_1)) {
                                _tmpWidth_1 = null
                            } else {
                                _tmpWidth_1 = _stmt.getLong(_columnIndexOfWidth_1).toInt()
                            }
                            val _tmpHeight_1: Int?
                            if (_stmt.isNull(_columnIndexOfHeight_1)) {
                                _tmpHeight_1 = null
                            } else {
                                _tmpHeight_1 = _stmt.getLong(_columnIndexOfHeight_1).toInt()
                            }
                            val _tmpType_2: String?
                            if (_stmt.isNull(_columnIndexOfTypeThumb_1)) {
                                _tmpType_2 = null
                            } else {
                                _tmpType_2 = _stmt.getText(_columnIndexOfTypeThumb_1)
                            }
                            val _tmpColor_1: String?
                            if (_stmt.isNull(_columnIndexOfColor_1)) {
                                _tmpColor_1 = null
                            } else {
                                _tmpColor_1 = _stmt.getText(_columnIndexOfColor_1)
                            }
                            val _tmpPreviewBase64_1: String?
                            if (_stmt.isNull(_columnIndexOfPreviewBase64_1)) {
                                _tmpPreviewBase64_1 = null
                            } else {
                                _tmpPreviewBase64_1 = _stmt.getText(_columnIndexOfPreviewBase64_1)
                            }
                            val _tmpDuration_1: Double?
                            if (_stmt.isNull(_columnIndexOfDuration_1)) {
                                _tmpDuration_1 = null
                            } else {
                                _tmpDuration_1 = _stmt.getDouble(_columnIndexOfDuration_1)
                            }
                            val _tmpHasAudio_1: Boolean?
                            val _tmp_2: Int?
                            if (_stmt.isNull(_columnIndexOfHasAudio_1)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _stmt.getLong(_columnIndexOfHasAudio_1).toInt()
                            }
                            // This is the same three-state decoding as the top-level thumbnail's
                            // hasAudio: NULL stays null instead of becoming false.
                            _tmpHasAudio_1 = if (_tmp_2 == null) null else _tmp_2 != 0
                            val _tmpBitrate_1: Long?
                            if (_stmt.isNull(_columnIndexOfBitrate_1)) {
                                _tmpBitrate_1 = null
                            } else {
                                _tmpBitrate_1 = _stmt.getLong(_columnIndexOfBitrate_1)
                            }
                            val _tmpSize_1: Long?
                            if (_stmt.isNull(_columnIndexOfSize_1)) {
                                _tmpSize_1 = null
                            } else {
                                _tmpSize_1 = _stmt.getLong(_columnIndexOfSize_1)
                            }
                            val _tmpAndropovType_2: String?
                            if (_stmt.isNull(_columnIndexOfAndropovType_2)) {
                                _tmpAndropovType_2 = null
                            } else {
                                _tmpAndropovType_2 = _stmt.getText(_columnIndexOfAndropovType_2)
                            }
                            // This service lives under video_thumb_extService_ and is separate
                            // from the video's direct service, which is decoded next.
                            val _tmpExtService_1: DBExtService?
                            if (_stmt.isNull(_columnIndexOfNameExt_1) && _stmt.isNull(_columnIndexOfIdExt_1) && _stmt.isNull(_columnIndexOfMp4Url_1) && _stmt.isNull(_columnIndexOfNameData_1) && _stmt.isNull(_columnIndexOfOId_1) && _stmt.isNull(_columnIndexOfVId_1) && _stmt.isNull(_columnIndexOfHash_1)) {
                                _tmpExtService_1 = null
                            } else {
                                val _tmpName_2: String?
                                if (_stmt.isNull(_columnIndexOfNameExt_1)) {
                                    _tmpName_2 = null
                                } else {
                                    _tmpName_2 = _stmt.getText(_columnIndexOfNameExt_1)
                                }
                                val _tmpId_2: String?
                                if (_stmt.isNull(_columnIndexOfIdExt_1)) {
                                    _tmpId_2 = null
                                } else {
                                    _tmpId_2 = _stmt.getText(_columnIndexOfIdExt_1)
                                }
                                val _tmpMp4Url_1: String?
                                if (_stmt.isNull(_columnIndexOfMp4Url_1)) {
                                    _tmpMp4Url_1 = null
                                } else {
                                    _tmpMp4Url_1 = _stmt.getText(_columnIndexOfMp4Url_1)
                                }
                                val _tmpData_1: DBExtService.Data?
                                if (_stmt.isNull(_columnIndexOfNameData_1) && _stmt.isNull(_columnIndexOfOId_1) && _stmt.isNull(_columnIndexOfVId_1) && _stmt.isNull(_columnIndexOfHash_1)) {
                                    _tmpData_1 = null
                                } else {
                                    val _tmpName_3: String?
                                    if (_stmt.isNull(_columnIndexOfNameData_1)) {
                                        _tmpName_3 = null
                                    } else {
                                        _tmpName_3 = _stmt.getText(_columnIndexOfNameData_1)
                                    }
                                    val _tmpOId_1: String?
                                    if (_stmt.isNull(_columnIndexOfOId_1)) {
                                        _tmpOId_1 = null
                                    } else {
                                        _tmpOId_1 = _stmt.getText(_columnIndexOfOId_1)
                                    }
                                    val _tmpVId_1: String?
                                    if (_stmt.isNull(_columnIndexOfVId_1)) {
                                        _tmpVId_1 = null
                                    } else {
                                        _tmpVId_1 = _stmt.getText(_columnIndexOfVId_1)
                                    }
                                    val _tmpHash_1: String?
                                    if (_stmt.isNull(_columnIndexOfHash_1)) {
                                        _tmpHash_1 = null
                                    } else {
                                        _tmpHash_1 = _stmt.getText(_columnIndexOfHash_1)
                                    }
                                    _tmpData_1 = DBExtService.Data(_tmpName_3, _tmpOId_1, _tmpVId_1, _tmpHash_1)
                                }
                                _tmpExtService_1 = DBExtService(_tmpName_2, _tmpId_2, _tmpMp4Url_1, _tmpData_1)
                            }
                            _tmpThumb_1 = DBThumb(_tmpUuid_1, _tmpWidth_1, _tmpHeight_1, _tmpType_2, _tmpColor_1, _tmpPreviewBase64_1, _tmpDuration_1, _tmpHasAudio_1, _tmpBitrate_1, _tmpSize_1, _tmpExtService_1, _tmpAndropovType_2)
                        }
                        // The video's direct service reads the video_extService_ columns through
                        // the _2 indices. It is independent of the thumbnail's service, so a row
                        // can carry both, either or neither.
                        val _tmpExtService_2: DBExtService?
                        if (_stmt.isNull(_columnIndexOfNameExt_2) && _stmt.isNull(_columnIndexOfIdExt_2) && _stmt.isNull(_columnIndexOfMp4Url_2) && _stmt.isNull(_columnIndexOfNameData_2) && _stmt.isNull(_columnIndexOfOId_2) && _stmt.isNull(_columnIndexOfVId_2) && _stmt.isNull(_columnIndexOfHash_2)) {
                            // With no direct service column set, this service is null whether or
                            // not the thumbnail's service exists.
                            _tmpExtService_2 = null
                        } else {
                            val _tmpName_4: String?
                            if (_stmt.isNull(_columnIndexOfNameExt_2)) {
                                _tmpName_4 = null
                            } else {
                                _tmpName_4 = _stmt.getText(_columnIndexOfNameExt_2)
                            }
                            val _tmpId_3: String?
                            if (_stmt.isNull(_columnIndexOfIdExt_2)) {
                                _tmpId_3 = null
                            } else {
                                _tmpId_3 = _stmt.getText(_columnIndexOfIdExt_2)
                            }
                            val _tmpMp4Url_2: String?
                            if (_stmt.isNull(_columnIndexOfMp4Url_2)) {
                                _tmpMp4Url_2 = null
                            } else {
                                _tmpMp4Url_2 = _stmt.getText(_columnIndexOfMp4Url_2)
                            }
                            val _tmpData_2: DBExtService.Data?
                            if (_stmt.isNull(_columnIndexOfNameData_2) && _stmt.isNull(_columnIndexOfOId_2) && _stmt.isNull(_columnIndexOfVId_2) && _stmt.isNull(_columnIndexOfHash_2)) {
                                _tmpData_2 = null
                            } else {
                                val _tmpName_5: String?
                                if (_stmt.isNull(_columnIndexOfNameData_2)) {
                                    _tmpName_5 = null
                                } else {
                                    _tmpName_5 = _stmt.getText(_columnIndexOfNameData_2)
                                }
                                val _tmpOId_2: String?
                                if (_stmt.isNull(_columnIndexOfOId_2)) {
                                    _tmpOId_2 = null
                                } else {
                                    _tmpOId_2 = _stmt.getText(_columnIndexOfOId_2)
                                }
                                val _tmpVId_2: String?
                                if (_stmt.isNull(_columnIndexOfVId_2)) {
                                    _tmpVId_2 = null
                                } else {
                                    _tmpVId_2 = _stmt.getText(_columnIndexOfVId_2)
                                }
                                val _tmpHash_2: String?
                                if (_stmt.isNull(_columnIndexOfHash_2)) {
                                    _tmpHash_2 = null
                                } else {
                                    _tmpHash_2 = _stmt.getText(_columnIndexOfHash_2)
                                }
                                _tmpData_2 = DBExtService.Data(_tmpName_5, _tmpOId_2, _tmpVId_2, _tmpHash_2)
                            }
                            _tmpExtService_2 = DBExtService(_tmpName_4, _tmpId_3, _tmpMp4Url_2, _tmpData_2)
                        }
                        // DBBlockVideo takes the thumbnail, the direct service, the time and
                        // andropovType, in an order unlike the column order.
                        _tmpVideo = DBBlockVideo(_tmpThumb_1, _tmpExtService_2, _tmpTime, _tmpAndropovType_1)
                    }
                    // The movie check spans twenty-two columns: the block's four own values and
                    // the eighteen of its thumbnail.
                    val _tmpMovie: DBBlockMovie?
                    if (_stmt.isNull(_columnIndexOfBitrate_2) && _stmt.isNull(_columnIndexOfDuration_2) && _stmt.isNull(_columnIndexOfHasAudio_2) && _stmt.isNull(_columnIndexOfAndropovType_3) && _stmt.isNull(_columnIndexOfUuid_2) && _stmt.isNull(_columnIndexOfWidth_2) && _stmt.isNull(_columnIndexOfHeight_2) && _stmt.isNull(_columnIndexOfTypeThumb_2) && _stmt.isNull(_columnIndexOfColor_2) && _stmt.isNull(_columnIndexOfPreviewBase64_2) && _stmt.isNull(_columnIndexOfDuration_3) && _stmt.isNull(_columnIndexOfHasAudio_3) && _stmt.isNull(_columnIndexOfBitrate_3) && _stmt.isNull(_columnIndexOfSize_2) && _stmt.isNull(_columnIndexOfAndropovType_4) && _stmt.isNull(_columnIndexOfNameExt_3) && _stmt.isNull(_columnIndexOfIdExt_3) && _stmt.isNull(_columnIndexOfMp4Url_3) && _stmt.isNull(_columnIndexOfNameData_3) && _stmt.isNull(_columnIndexOfOId_3) && _stmt.isNull(_columnIndexOfVId_3) && _stmt.isNull(_columnIndexOfHash_3)) {
                        _tmpMovie = null
                    } else {
                        // movie_bitrate, movie_duration and movie_hasAudio here are the block's
                        // own values. Their namesakes under movie_thumb_ are read further down
                        // into the thumbnail, so the two can differ within one row.
                        val _tmpBitrate_2: Long?
                        if (_stmt.isNull(_columnIndexOfBitrate_2)) {
                            _tmpBitrate_2 = null
                        } else {
                            _tmpBitrate_2 = _stmt.getLong(_columnIndexOfBitrate_2)
                        }
                        val _tmpDuration_2: Double?
                        if (_stmt.isNull(_columnIndexOfDuration_2)) {
                            _tmpDuration_2 = null
                        } else {
                            _tmpDuration_2 = _stmt.getDouble(_columnIndexOfDuration_2)
                        }
                        val _tmpHasAudio_2: Boolean?
                        val _tmp_3: Int?
                        if (_stmt.isNull(_columnIndexOfHasAudio_2)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getLong(_columnIndexOfHasAudio_2).toInt()
                        }
                        _tmpHasAudio_2 = if (_tmp_3 == null) null else _tmp_3 != 0
                        val _tmpAndropovType_3: String?
                        if (_stmt.isNull(_columnIndexOfAndropovType_3)) {
                            _tmpAndropovType_3 = null
                        } else {
                            _tmpAndropovType_3 = _stmt.getText(_columnIndexOfAndropovType_3)
                        }
                        // A movie with only thumbnail columns set still gets a DBBlockMovie whose
                        // four own fields are null. The thumbnail itself is decoded from the
                        // movie_thumb_ columns, the same way as the top-level one.
                        val _tmpThumb_2: DBThumb?
                        if (_stmt.isNull(_columnIndexOfUuid_2) && _stmt.isNull(_columnIndexOfWidth_2) && _stmt.isNull(_columnIndexOfHeight_2) && _stmt.isNull(_columnIndexOfTypeThumb_2) && _stmt.isNull(_columnIndexOfColor_2) && _stmt.isNull(_columnIndexOfPreviewBase64_2) && _stmt.isNull(_columnIndexOfDuration_3) && _stmt.isNull(_columnIndexOfHasAudio_3) && _stmt.isNull(_columnIndexOfBitrate_3) && _stmt.isNull(_columnIndexOfSize_2) && _stmt.isNull(_columnIndexOfAndropovType_4) && _stmt.isNull(_columnIndexOfNameExt_3) && _stmt.isNull(_columnIndexOfIdExt_3) && _stmt.isNull(_columnIndexOfMp4Url_3) && _stmt.isNull(_columnIndexOfNameData_3) && _stmt.isNull(_columnIndexOfOId_3) && _stmt.isNull(_columnIndexOfVId_3) && _stmt.isNull(_columnIndexOfHash_3)) {
                            _tmpThumb_2 = null
                        } else {
                            val _tmpUuid_2: String?
                            if (_stmt.isNull(_columnIndexOfUuid_2)) {
                                _tmpUuid_2 = null
                            } else {
                                _tmpUuid_2 = _stmt.getText(_columnIndexOfUuid_2)
                            }
                            val _tmpWidth_2: Int?
                            if (_stmt.isNull(_columnIndexOfWidth_2)) {
                                _tmpWidth_2 = null
                            } else {
                                _tmpWidth_2 = _stmt.getLong(_columnIndexOfWidth_2).toInt()
                            }
                            val _tmpHeight_2: Int?
                            if (_stmt.isNull(_columnIndexOfHeight_2)) {
                                _tmpHeight_2 = null
                            } else {
                                _tmpHeight_2 = _stmt.getLong(_columnIndexOfHeight_2).toInt()
                            }
                            val _tmpType_3: String?
                            if (_stmt.isNull(_columnIndexOfTypeThumb_2)) {
                                _tmpType_3 = null
                            } else {
                                _tmpType_3 = _stmt.getText(_columnIndexOfTypeThumb_2)
                            }
                            val _tmpColor_2: String?
                            if (_stmt.isNull(_columnIndexOfColor_2)) {
                                _tmpColor_2 = null
                            } else {
                                _tmpColor_2 = _stmt.getText(_columnIndexOfColor_2)
                            }
                            val _tmpPreviewBase64_2: String?
                            if (_stmt.isNull(_columnIndexOfPreviewBase64_2)) {
                                _tmpPreviewBase64_2 = null
                            } else {
                                _tmpPreviewBase64_2 = _stmt.getText(_columnIndexOfPreviewBase64_2)
                            }
                            val _tmpDuration_3: Double?
                            if (_stmt.isNull(_columnIndexOfDuration_3)) {
                                _tmpDuration_3 = null
                            } else {
                                _tmpDuration_3 = _stmt.getDouble(_columnIndexOfDuration_3)
                            }
                            val _tmpHasAudio_3: Boolean?
                            val _tmp_4: Int?
                            if (_stmt.isNull(_columnIndexOfHasAudio_3)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _stmt.getLong(_columnIndexOfHasAudio_3).toInt()
                            }
                            _tmpHasAudio_3 = if (_tmp_4 == null) null else _tmp_4 != 0
                            val _tmpBitrate_3: Long?
                            if (_stmt.isNull(_columnIndexOfBitrate_3)) {
                                _tmpBitrate_3 = null
                            } else {
                                _tmpBitrate_3 = _stmt.getLong(_columnIndexOfBitrate_3)
                            }
                            val _tmpSize_2: Long?
                            if (_stmt.isNull(_columnIndexOfSize_2)) {
                                _tmpSize_2 = null
                            } else {
                                _tmpSize_2 = _stmt.getLong(_columnIndexOfSize_2)
                            }
                            val _tmpAndropovType_4: String?
                            if (_stmt.isNull(_columnIndexOfAndropovType_4)) {
                                _tmpAndropovType_4 = null
                            } else {
                                _tmpAndropovType_4 = _stmt.getText(_columnIndexOfAndropovType_4)
                            }
                            val _tmpExtService_3: DBExtService?
                            if (_stmt.isNull(_columnIndexOfNameExt_3) && _stmt.isNull(_columnIndexOfIdExt_3) && _stmt.isNull(_columnIndexOfMp4Url_3) && _stmt.isNull(_columnIndexOfNameData_3) && _stmt.isNull(_columnIndexOfOId_3) && _stmt.isNull(_columnIndexOfVId_3) && _stmt.isNull(_columnIndexOfHash_3)) {
                                _tmpExtService_3 = null
                            } else {
                                val _tmpName_6: String?
                                if (_stmt.isNull(_columnIndexOfNameExt_3)) {
                                    _tmpName_6 = null
                                } else {
                                    _tmpName_6 = _stmt.getText(_columnIndexOfNameExt_3)
                                }
                                val _tmpId_4: String?
                                if (_stmt.isNull(_columnIndexOfIdExt_3)) {
                                    _tmpId_4 = null
                                } else {
                                    _tmpId_4 = _stmt.getText(_columnIndexOfIdExt_3)
                                }
                                val _tmpMp4Url_3: String?
                                if (_stmt.isNull(_columnIndexOfMp4Url_3)) {
                                    _tmpMp4Url_3 = null
                                } else {
                                    _tmpMp4Url_3 = _stmt.getText(_columnIndexOfMp4Url_3)
                                }
                                val _tmpData_3: DBExtService.Data?
                                if (_stmt.isNull(_columnIndexOfNameData_3) && _stmt.isNull(_columnIndexOfOId_3) && _stmt.isNull(_columnIndexOfVId_3) && _stmt.isNull(_columnIndexOfHash_3)) {
                                    _tmpData_3 = null
                                } else {
                                    val _tmpName_7: String?
                                    if (_stmt.isNull(_columnIndexOfNameData_3)) {
                                        _tmpName_7 = null
                                    } else {
                                        _tmpName_7 = _stmt.getText(_columnIndexOfNameData_3)
                                    }
                                    val _tmpOId_3: String?
                                    if (_stmt.isNull(_columnIndexOfOId_3)) {
                                        _tmpOId_3 = null
                                    } else {
                                        _tmpOId_3 = _stmt.getText(_columnIndexOfOId_3)
                                    }
                                    val _tmpVId_3: String?
                                    if (_stmt.isNull(_columnIndexOfVId_3)) {
                                        _tmpVId_3 = null
                                    } else {
                                        _tmpVId_3 = _stmt.getText(_columnIndexOfVId_3)
                                    }
                                    val _tmpHash_3: String?
                                    if (_stmt.isNull(_columnIndexOfHash_3)) {
                                        _tmpHash_3 = null
                                    } else {
                                        _tmpHash_3 = _stmt.getText(_columnIndexOfHash_3)
                                    }
                                    _tmpData_3 = DBExtService.Data(_tmpName_7, _tmpOId_3, _tmpVId_3, _tmpHash_3)
                                }
                                _tmpExtService_3 = DBExtService(_tmpName_6, _tmpId_4, _tmpMp4Url_3, _tmpData_3)
                            }
                            _tmpThumb_2 = DBThumb(_tmpUuid_2, _tmpWidth_2, _tmpHeight_2, _tmpType_3, _tmpColor_2, _tmpPreviewBase64_2, _tmpDuration_3, _tmpHasAudio_3, _tmpBitrate_3, _tmpSize_2, _tmpExtService_3, _tmpAndropovType_4)
                        }
                        // DBBlockMovie takes the thumbnail first, then bitrate, duration, hasAudio
                        // and andropovType.
                        _tmpMovie = DBBlockMovie(_tmpThumb_2, _tmpBitrate_2, _tmpDuration_2, _tmpHasAudio_2, _tmpAndropovType_3)
                    }
                    // The link check spans twenty-two columns: url, title, description, domain and
                    // the eighteen of link_thumb_.
                    val _tmpLink: DBBlockLink?
                    if (_stmt.isNull(_columnIndexOfUrl) && _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfDescription) && _stmt.isNull(_columnIndexOfDomain) && _stmt.isNull(_columnIndexOfUuid_3) && _stmt.isNull(_columnIndexOfWidth_3) && _stmt.isNull(_columnIndexOfHeight_3) && _stmt.isNull(_columnIndexOfTypeThumb_3) && _stmt.isNull(_columnIndexOfColor_3) && _stmt.isNull(_columnIndexOfPreviewBase64_3) && _stmt.isNull(_columnIndexOfDuration_4) && _stmt.isNull(_columnIndexOfHasAudio_4) && _stmt.isNull(_columnIndexOfBitrate_4) && _stmt.isNull(_columnIndexOfSize_3) && _stmt.isNull(_columnIndexOfAndropovType_5) && _stmt.isNull(_columnIndexOfNameExt_4) && _stmt.isNull(_columnIndexOfIdExt_4) && _stmt.isNull(_columnIndexOfMp4Url_4) && _stmt.isNull(_columnIndexOfNameData_4) && _stmt.isNull(_columnIndexOfOId_4) && _stmt.isNull(_columnIndexOfVId_4) && _stmt.isNull(_columnIndexOfHash_4)) {
                        _tmpLink = null
                    } else {
                        // The link's four text fields are all nullable and independent of one
                        // another; any one of them being non-NULL is enough to build the block.
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpDescription: String?
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        }
                        val _tmpDomain: String?
                        if (_stmt.isNull(_columnIndexOfDomain)) {
                            _tmpDomain = null
                        } else {
                            _tmpDomain = _stmt.getText(_columnIndexOfDomain)
                        }
                        // The link thumbnail is decoded from link_thumb_ columns the same way as
                        // the other thumbnails. Its uuid is the one thumbnail uuid that the WHERE
                        // clause does not search.
                        val _tmpThumb_3: DBThumb?
                        if (_stmt.isNull(_columnIndexOfUuid_3) && _stmt.isNull(_columnIndexOfWidth_3) && _stmt.isNull(_columnIndexOfHeight_3) && _stmt.isNull(_columnIndexOfTypeThumb_3) && _stmt.isNull(_columnIndexOfColor_3) && _stmt.isNull(_columnIndexOfPreviewBase64_3) && _stmt.isNull(_columnIndexOfDuration_4) && _stmt.isNull(_columnIndexOfHasAudio_4) && _stmt.isNull(_columnIndexOfBitrate_4) && _stmt.isNull(_columnIndexOfSize_3) && _stmt.isNull(_columnIndexOfAndropovType_5) && _stmt.isNull(_columnIndexOfNameExt_4) && _stmt.isNull(_columnIndexOfIdExt_4) && _stmt.isNull(_columnIndexOfMp4Url_4) && _stmt.isNull(_columnIndexOfNameData_4) && _stmt.isNull(_columnIndexOfOId_4) && _stmt.isNull(_columnIndexOfVId_4) && _stmt.isNull(_columnIndexOfHash_4)) {
                            _tmpThumb_3 = null
                        } else {
                            val _tmpUuid_3: String?
                            if (_stmt.isNull(_columnIndexOfUuid_3)) {
                                _tmpUuid_3 = null
                            } else {
                                _tmpUuid_3 = _stmt.getText(_columnIndexOfUuid_3)
                            }
                            val _tmpWidth_3: Int?
                            if (_stmt.isNull(_columnIndexOfWidth_3)) {
                                _tmpWidth_3 = null
                            } else {
                                _tmpWidth_3 = _stmt.getLong(_columnIndexOfWidth_3).toInt()
                            }
                            val _tmpHeight_3: Int?
                            if (_stmt.isNull(_columnIndexOfHeight_3)) {
                                _tmpHeight_3 = null
                            } else {
                                _tmpHeight_3 = _stmt.getLong(_columnIndexOfHeight_3).toInt()
                            }
                            val _tmpType_4: String?
                            if (_stmt.isNull(_columnIndexOfTypeThumb_3)) {
                                _tmpType_4 = null
                            } else {
                                _tmpType_4 = _stmt.getText(_columnIndexOfTypeThumb_3)
                            }
                            val _tmpColor_3: String?
                            if (_stmt.isNull(_columnIndexOfColor_3)) {
                                _tmpColor_3 = null
                            } else {
                                _tmpColor_3 = _stmt.getText(_columnIndexOfColor_3)
                            }
                            val _tmpPreviewBase64_3: String?
                            if (_stmt.isNull(_columnIndexOfPreviewBase64_3)) {
                                _tmpPreviewBase64_3 = null
                            } else {
                                _tmpPreviewBase64_3 = _stmt.getText(_columnIndexOfPreviewBase64_3)
                            }
                            val _tmpDuration_4: Double?
                            if (_stmt.isNull(_columnIndexOfDuration_4)) {
                                _tmpDuration_4 = null
                            } else {
                                _tmpDuration_4 = _stmt.getDouble(_columnIndexOfDuration_4)
                            }
                            val _tmpHasAudio_4: Boolean?
                            val _tmp_5: Int?
                            if (_stmt.isNull(_columnIndexOfHasAudio_4)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _stmt.getLong(_columnIndexOfHasAudio_4).toInt()
                            }
                            _tmpHasAudio_4 = if (_tmp_5 == null) null else _tmp_5 != 0
                            val _tmpBitrate_4: Long?
                            if (_stmt.isNull(_columnIndexOfBitrate_4)) {
                                _tmpBitrate_4 = null
                            } else {
                                _tmpBitrate_4 = _stmt.getLong(_columnIndexOfBitrate_4)
                            }
                            val _tmpSize_3: Long?
                            if (_stmt.isNull(_columnIndexOfSize_3)) {
                                _tmpSize_3 = null
                            } else {
                                _tmpSize_3 = _stmt.getLong(_columnIndexOfSize_3)
                            }
                            val _tmpAndropovType_5: String?
                            if (_stmt.isNull(_columnIndexOfAndropovType_5)) {
                                _tmpAndropovType_5 = null
                            } else {
                                _tmpAndropovType_5 = _stmt.getText(_columnIndexOfAndropovType_5)
                            }
                            val _tmpExtService_4: DBExtService?
                            if (_stmt.isNull(_columnIndexOfNameExt_4) && _stmt.isNull(_columnIndexOfIdExt_4) && _stmt.isNull(_columnIndexOfMp4Url_4) && _stmt.isNull(_columnIndexOfNameData_4) && _stmt.isNull(_columnIndexOfOId_4) && _stmt.isNull(_columnIndexOfVId_4) && _stmt.isNull(_columnIndexOfHash_4)) {
                                _tmpExtService_4 = null
                            } else {
                                val _tmpName_8: String?
                                if (_stmt.isNull(_columnIndexOfNameExt_4)) {
                                    _tmpName_8 = null
                                } else {
                                    _tmpName_8 = _stmt.getText(_columnIndexOfNameExt_4)
                                }
                                val _tmpId_5: String?
                                if (_stmt.isNull(_columnIndexOfIdExt_4)) {
                                    _tmpId_5 = null
                                } else {
                                    _tmpId_5 = _stmt.getText(_columnIndexOfIdExt_4)
                                }
                                val _tmpMp4Url_4: String?
                                if (_stmt.isNull(_columnIndexOfMp4Url_4)) {
                                    _tmpMp4Url_4 = null
                                } else {
                                    _tmpMp4Url_4 = _stmt.getText(_columnIndexOfMp4Url_4)
                                }
                                val _tmpData_4: DBExtService.Data?
                                if (_stmt.isNull(_columnIndexOfNameData_4) && _stmt.isNull(_columnIndexOfOId_4) && _stmt.isNull(_columnIndexOfVId_4) && _stmt.isNull(_columnIndexOfHash_4)) {
                                    _tmpData_4 = null
                                } else {
                                    val _tmpName_9: String?
                                    if (_stmt.isNull(_columnIndexOfNameData_4)) {
                                        _tmpName_9 = null
                                    } else {
                                        _tmpName_9 = _stmt.getText(_columnIndexOfNameData_4)
                                    }
                                    val _tmpOId_4: String?
                                    if (_stmt.isNull(_columnIndexOfOId_4)) {
                                        _tmpOId_4 = null
                                    } else {
                                        _tmpOId_4 = _stmt.getText(_columnIndexOfOId_4)
                                    }
                                    val _tmpVId_4: String?
                                    if (_stmt.isNull(_columnIndexOfVId_4)) {
                                        _tmpVId_4 = null
                                    } else {
                                        _tmpVId_4 = _stmt.getText(_columnIndexOfVId_4)
                                    }
                                    val _tmpHash_4: String?
                                    if (_stmt.isNull(_columnIndexOfHash_4)) {
                                        _tmpHash_4 = null
                                    } else {
                                        _tmpHash_4 = _stmt.getText(_columnIndexOfHash_4)
                                    }
                                    _tmpData_4 = DBExtService.Data(_tmpName_9, _tmpOId_4, _tmpVId_4, _tmpHash_4)
                                }
                                _tmpExtService_4 = DBExtService(_tmpName_8, _tmpId_5, _tmpMp4Url_4, _tmpData_4)
                            }
                            _tmpThumb_3 = DBThumb(_tmpUuid_3, _tmpWidth_3, _tmpHeight_3, _tmpType_4, _tmpColor_3, _tmpPreviewBase64_3, _tmpDuration_4, _tmpHasAudio_4, _tmpBitrate_4, _tmpSize_3, _tmpExtService_4, _tmpAndropovType_5)
                        }
                        // DBBlockLink takes url, title, description, domain and then the
                        // thumbnail.
                        _tmpLink = DBBlockLink(_tmpUrl, _tmpTitle, _tmpDescription, _tmpDomain, _tmpThumb_3)
                    }
                    // The social check covers all fourteen social_ columns, including likesCount
                    // and commentsCount, which are read below without a NULL test of their own.
                    val _tmpSocial: DBBlockSocial?
                    if (_stmt.isNull(_columnIndexOfText) && _stmt.isNull(_columnIndexOfUrl_1) && _stmt.isNull(_columnIndexOfAvatar) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfUsername) && _stmt.isNull(_columnIndexOfTime_1) && _stmt.isNull(_columnIndexOfProfileLink) && _stmt.isNull(_columnIndexOfVerified) && _stmt.isNull(_columnIndexOfLikesCount) && _stmt.isNull(_columnIndexOfCommentsCount) && _stmt.isNull(_columnIndexOfViewsCount) && _stmt.isNull(_columnIndexOfMedia) && _stmt.isNull(_columnIndexOfQuotedPostAuthorName) && _stmt.isNull(_columnIndexOfQuotedPostUrl)) {
                        // With no social column set, social stays null, and likesCount and
                        // commentsCount are never read.
                        _tmpSocial = null
                    } else {
                        val _tmpText: String?
                        if (_stmt.isNull(_columnIndexOfText)) {
                            _tmpText = null
                        } else {
                            _tmpText = _stmt.getText(_columnIndexOfText)
                        }
                        val _tmpUrl_1: String?
                        if (_stmt.isNull(_columnIndexOfUrl_1)) {
                            _tmpUrl_1 = null
                        } else {
                            _tmpUrl_1 = _stmt.getText(_columnIndexOfUrl_1)
                        }
                        val _tmpAvatar: String?
                        if (_stmt.isNull(_columnIndexOfAvatar)) {
                            _tmpAvatar = null
                        } else {
                            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
                        }
                        val _tmpName_10: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName_10 = null
                        } else {
                            _tmpName_10 = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpUsername: String?
                        if (_stmt.isNull(_columnIndexOfUsername)) {
                            _tmpUsername = null
                        } else {
                            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
                        }
                        // social_time keeps the full Long range, unlike video_time.
                        val _tmpTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfTime_1)) {
                            _tmpTime_1 = null
                        } else {
                            _tmpTime_1 = _stmt.getLong(_columnIndexOfTime_1)
                        }
                        val _tmpProfileLink: String?
                        if (_stmt.isNull(_columnIndexOfProfileLink)) {
                            _tmpProfileLink = null
                        } else {
                            _tmpProfileLink = _stmt.getText(_columnIndexOfProfileLink)
                        }
                        // verified follows the three-state boolean pattern: NULL gives null, 0
                        // gives false, and other values give true.
                        val _tmpVerified: Boolean?
                        val _tmp_6: Int?
                        if (_stmt.isNull(_columnIndexOfVerified)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _stmt.getLong(_columnIndexOfVerified).toInt()
                        }
                        _tmpVerified = if (_tmp_6 == null) null else _tmp_6 != 0
                        // likesCount and commentsCount are read without a NULL test. The block is
                        // built whenever any social column is non-NULL, so these two columns need
                        // values in every row that carries social data. likesCount stays Long,
                        // while commentsCount is narrowed to Int.
                        val _tmpLikesCount: Long
                        _tmpLikesCount = _stmt.getLong(_columnIndexOfLikesCount)
                        val _tmpCommentsCount: Int
                        _tmpCommentsCount = _stmt.getLong(_columnIndexOfCommentsCount).toInt()
                        // viewsCount is stored as text rather than a number, so it is passed
                        // through exactly as stored.
                        val _tmpViewsCount: String?
                        if (_stmt.isNull(_columnIndexOfViewsCount)) {
                            _tmpViewsCount = null
                        } else {
                            _tmpViewsCount = _stmt.getText(_columnIndexOfViewsCount)
                        }
                        val _tmpMedia: String?
                        if (_stmt.isNull(_columnIndexOfMedia)) {
                            _tmpMedia = null
                        } else {
                            _tmpMedia = _stmt.getText(_columnIndexOfMedia)
                        }
                        val _tmpQuotedPostAuthorName: String?
                        if (_stmt.isNull(_columnIndexOfQuotedPostAuthorName)) {
                            _tmpQuotedPostAuthorName = null
                        } else {
                            _tmpQuotedPostAuthorName = _stmt.getText(_columnIndexOfQuotedPostAuthorName)
                        }
                        val _tmpQuotedPostUrl: String?
                        if (_stmt.isNull(_columnIndexOfQuotedPostUrl)) {
                            _tmpQuotedPostUrl = null
                        } else {
                            _tmpQuotedPostUrl = _stmt.getText(_columnIndexOfQuotedPostUrl)
                        }
                        // DBBlockSocial receives its fourteen values in the same order as the
                        // social_ columns.
                        _tmpSocial = DBBlockSocial(_tmpText, _tmpUrl_1, _tmpAvatar, _tmpName_10, _tmpUsername, _tmpTime_1, _tmpProfileLink, _tmpVerified, _tmpLikesCount, _tmpCommentsCount, _tmpViewsCount, _tmpMedia, _tmpQuotedPostAuthorName, _tmpQuotedPostUrl)
                    }
                    // DBAttach is assembled with the three ids and type first, then the five
                    // embedded blocks, then inAppTagName, inAppSaveForever and entityHash,
                    // although those last three were read before the blocks. Each block is null or
                    // present on its own, so one row can carry several.
                    _result = DBAttach(_tmpMId, _tmpEntryId, _tmpCommentId, _tmpId, _tmpType, _tmpThumb, _tmpVideo, _tmpMovie, _tmpLink, _tmpSocial, _tmpInAppTagName, _tmpInAppSaveForever, _tmpEntityHash)
                } else {
                    // A query that matched no row gives null rather than an exception.
                    _result = null
                }
                // This is the lambda's last expression, so performSuspending returns it as the
                // result of findAttachById.
                _result
            } finally {
                // The statement is closed whether decoding succeeds or throws, for instance from
                // getColumnIndexOrThrow on a missing column, so an error never leaves it open.
                _stmt.close()
            }
        }
    }

    companion object
}
