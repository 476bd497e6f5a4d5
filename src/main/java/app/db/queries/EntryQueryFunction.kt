/*
 * Reads cached entries from the Entries table through an SQLiteConnection and turns each result
 * row into entry objects. The query it runs depends on the mode value given at construction: mode
 * 0 returns a page of EntryPojoMini rows for a tag, mode 1 returns at most one EntryPojoMini
 * matched by id and tag, and any other mode returns DBEntry rows for a tag without related data.
 * The two EntryPojoMini paths step through the same statement twice. The first pass gathers hash
 * keys into maps and the maps go to the dao; after a reset, the second pass builds each object and
 * attaches the author, subsite, blocks and reaction counters found under its hashes. Every path
 * binds its parameters, reads columns through indexes captured before the first step, and closes
 * the statement in a finally block.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePojoMini

/**
 * Implementing Function1 lets an instance be passed wherever a (SQLiteConnection) -> Any? function
 * is expected, so the caller gets an untyped result and must cast it by mode: List<EntryPojoMini>
 * for 0, EntryPojoMini? for 1, and MutableList<DBEntry> for any other value. tagName is always
 * bound to the inAppTagName placeholder. key is bound as the entry id in mode 1 and as the LIMIT
 * in every other mode. The suppressions include UNCHECKED_CAST, which the map and list casts in
 * the two mini paths need.
 */
@Suppress("LoopWithTooManyJumpStatements", "NestedBlockDepth", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
class EntryQueryFunction(
    val tagName: String,
    val key: Int,
    val dao: EntryDao_Impl,
    val mode: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * Takes key before tagName and always sets mode to 1, so every instance built this way runs
     * the single-entry lookup by id and tag. The argument order differs from the primary
     * constructor, but because key is an Int and tagName a String, a call with the two swapped
     * does not compile.
     */
    constructor(key: Int, tagName: String, dao: EntryDao_Impl) : this(tagName, key, dao, 1)

    // 0: mini entries of a tag with relations, 1: one mini entry by id and tag, otherwise: full entries of a tag
    override fun invoke(connection: SQLiteConnection): Any? = when (mode) {
        // Mode 0 yields a List<EntryPojoMini> of at most key entries of tagName, each carrying its
        // author, subsite, blocks and reaction counters.
        0 -> queryEntriesByTag(connection)
        // Mode 1 yields one EntryPojoMini or null. Here key is the entry id rather than a row
        // count.
        1 -> queryEntryByIdAndTag(connection)
        else -> {
            // Every mode other than 0 and 1 lands here, for example 2 or -1. The SQL and bindings
            // are the same as in queryEntriesByTag, but each row becomes a full DBEntry and no
            // subsites, blocks or reaction counters are loaded. IN (?) with a single bound value
            // matches exactly that one tag name.
            val _stmt = connection.prepare("SELECT * FROM Entries WHERE inAppTagName IN (?) ORDER BY inAppPosition ASC LIMIT ? OFFSET ?")
            // The last expression of this try, _result, is the value of the whole branch. The
            // finally below closes the statement whether mapping completes or throws.
            try {
                // Parameters are positional and numbered from 1, so the bind calls must follow the
                // placeholders in the SQL: tag name, then limit, then offset.
                var _argIndex = 1
                _stmt.bindText(_argIndex, tagName)
                _argIndex = 2
                // Here key is the row cap. With key = 20 the query returns up to the first 20 rows
                // by inAppPosition, and key = 0 gives an empty list. SQLite treats a negative
                // LIMIT as no limit, so key = -1 returns every row of the tag.
                _stmt.bindLong(_argIndex, key.toLong())
                _argIndex = 3
                // The offset is fixed at 0, so this path always starts from the first row in
                // position order. Reaching more rows is only possible by raising key.
                _stmt.bindLong(_argIndex, 0L)
                // Each column index is captured once before the first step and reused for every
                // row. The mapping code below relies on these names matching the columns of the
                // Entries table returned by SELECT *, including the prefixed names of the embedded
                // groups such as counters_ and repost_.
                val _columnIndexOfId = SQLiteStatementUtil.d(_stmt, "id")
                val _columnIndexOfAuthorId = SQLiteStatementUtil.d(_stmt, "authorId")
                val _columnIndexOfSubsiteId = SQLiteStatementUtil.d(_stmt, "subsiteId")
                val _columnIndexOfTitle = SQLiteStatementUtil.d(_stmt, "title")
                val _columnIndexOfDate = SQLiteStatementUtil.d(_stmt, "date")
                val _columnIndexOfDateModified = SQLiteStatementUtil.d(_stmt, "dateModified")
                val _columnIndexOfDateFavorite = SQLiteStatementUtil.d(_stmt, "dateFavorite")
                val _columnIndexOfIsCommentsEnabled = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
                val _columnIndexOfIsFavorited = SQLiteStatementUtil.d(_stmt, "isFavorited")
                val _columnIndexOfIsPinned = SQLiteStatementUtil.d(_stmt, "isPinned")
                val _columnIndexOfSubscribedToThreads = SQLiteStatementUtil.d(_stmt, "subscribedToThreads")
                val _columnIndexOfIsEditorial = SQLiteStatementUtil.d(_stmt, "isEditorial")
                val _columnIndexOfIsPromoted = SQLiteStatementUtil.d(_stmt, "isPromoted")
                val _columnIndexOfAudioUrl = SQLiteStatementUtil.d(_stmt, "audioUrl")
                val _columnIndexOfIsBlur = SQLiteStatementUtil.d(_stmt, "isBlur")
                val _columnIndexOfIsDisabledAd = SQLiteStatementUtil.d(_stmt, "isDisabledAd")
                val _columnIndexOfIsAudioAvailable = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
                val _columnIndexOfHasAllCoverBlocks = SQLiteStatementUtil.d(_stmt, "hasAllCoverBlocks")
                val _columnIndexOfReactionEntityHash = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
                val _columnIndexOfUrl = SQLiteStatementUtil.d(_stmt, "url")
                val _columnIndexOfWarningFromEditor = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
                val _columnIndexOfIsRemovedByUserRequest = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
                val _columnIndexOfIsFrozen = SQLiteStatementUtil.d(_stmt, "isFrozen")
                val _columnIndexOfPopularCommentId = SQLiteStatementUtil.d(_stmt, "popularCommentId")
                val _columnIndexOfPopularCommentText = SQLiteStatementUtil.d(_stmt, "popularCommentText")
                val _columnIndexOfPopularCommentAvatarUuid = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
                val _columnIndexOfPopularCommentAvatarType = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
                val _columnIndexOfStatGroup = SQLiteStatementUtil.d(_stmt, "statGroup")
                val _columnIndexOfSource = SQLiteStatementUtil.d(_stmt, "source")
                val _columnIndexOfIsExistSummaryContent = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
                val _columnIndexOfSummaryContent = SQLiteStatementUtil.d(_stmt, "summaryContent")
                val _columnIndexOfInAppIsOffline = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
                val _columnIndexOfInAppPosition = SQLiteStatementUtil.d(_stmt, "inAppPosition")
                val _columnIndexOfInAppTagName = SQLiteStatementUtil.d(_stmt, "inAppTagName")
                val _columnIndexOfInAppSaveForever = SQLiteStatementUtil.d(_stmt, "inAppSaveForever")
                val _columnIndexOfInAppTimelinePosition = SQLiteStatementUtil.d(_stmt, "inAppTimelinePosition")
                val _columnIndexOfEntityHash = SQLiteStatementUtil.d(_stmt, "entityHash")
                val _columnIndexOfAuthorEntityHash = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
                val _columnIndexOfSubsiteEntityHash = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
                val _columnIndexOfHtmlLayout = SQLiteStatementUtil.d(_stmt, "html_layout")
                val _columnIndexOfHtmlVersion = SQLiteStatementUtil.d(_stmt, "html_version")
                val _columnIndexOfCountersComments = SQLiteStatementUtil.d(_stmt, "counters_comments")
                val _columnIndexOfCountersFavorites = SQLiteStatementUtil.d(_stmt, "counters_favorites")
                val _columnIndexOfCountersReposts = SQLiteStatementUtil.d(_stmt, "counters_reposts")
                val _columnIndexOfCountersHits = SQLiteStatementUtil.d(_stmt, "counters_hits")
                val _columnIndexOfCountersViews = SQLiteStatementUtil.d(_stmt, "counters_views")
                val _columnIndexOfCountersReads = SQLiteStatementUtil.d(_stmt, "counters_reads")
                val _columnIndexOfCountersOnline = SQLiteStatementUtil.d(_stmt, "counters_online")
                val _columnIndexOfCommentsSeenCountCount = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
                val _columnIndexOfCommentsSeenCountDate = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
                val _columnIndexOfEtcControlsEditEntry = SQLiteStatementUtil.d(_stmt, "etcControls_editEntry")
                val _columnIndexOfEtcControlsPinContent = SQLiteStatementUtil.d(_stmt, "etcControls_pinContent")
                val _columnIndexOfEtcControlsUnpublishEntry = SQLiteStatementUtil.d(_stmt, "etcControls_unpublishEntry")
                val _columnIndexOfEtcControlsBanSubsite = SQLiteStatementUtil.d(_stmt, "etcControls_banSubsite")
                val _columnIndexOfEtcControlsRemove = SQLiteStatementUtil.d(_stmt, "etcControls_remove")
                val _columnIndexOfCommentEditorEnabled = SQLiteStatementUtil.d(_stmt, "commentEditor_enabled")
                val _columnIndexOfCommentEditorWho = SQLiteStatementUtil.d(_stmt, "commentEditor_who")
                val _columnIndexOfCommentEditorText = SQLiteStatementUtil.d(_stmt, "commentEditor_text")
                val _columnIndexOfCommentEditorUntil = SQLiteStatementUtil.d(_stmt, "commentEditor_until")
                val _columnIndexOfCommentEditorReason = SQLiteStatementUtil.d(_stmt, "commentEditor_reason")
                val _columnIndexOfCommentEditorType = SQLiteStatementUtil.d(_stmt, "commentEditor_type")
                val _columnIndexOfRepostId = SQLiteStatementUtil.d(_stmt, "repost_id")
                val _columnIndexOfRepostIsNotAvailable = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
                val _columnIndexOfRepostTitle = SQLiteStatementUtil.d(_stmt, "repost_title")
                val _columnIndexOfRepostAuthorName = SQLiteStatementUtil.d(_stmt, "repost_authorName")
                val _columnIndexOfDonationAmount = SQLiteStatementUtil.d(_stmt, "donation_amount")
                val _columnIndexOfDonationIsDonated = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
                // Rows are appended in step order, which follows ORDER BY inAppPosition ASC. When
                // no row matches, the list is returned empty, never null.
                val _result: MutableList<DBEntry> = mutableListOf<DBEntry>()
                // Each step moves to the next row until none remain. Every value of a row has to
                // be read before the next step, because the getters always refer to the current
                // row.
                while (_stmt.step()) {
                    val _tmpId: Int
                    // Integer columns come back as 64-bit values and are narrowed with toInt,
                    // which keeps only the low 32 bits; a stored 4294967297 would arrive as 1. Ids
                    // and counts are therefore expected to fit in Int.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpAuthorId: Int
                    _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                    val _tmpSubsiteId: Int
                    _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                    // Each nullable column is checked with isNull first, so that SQL NULL becomes
                    // Kotlin null rather than being read as text or a number. The same pattern
                    // repeats for every optional column that follows.
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    }
                    else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    // Dates are carried as raw Long values with no conversion to a date type, and
                    // they stay null when the column is NULL.
                    val _tmpDate: Long?
                    if (_stmt.isNull(_columnIndexOfDate)) {
                        _tmpDate = null
                    }
                    else {
                        _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    }
                    val _tmpDateModified: Long?
                    if (_stmt.isNull(_columnIndexOfDateModified)) {
                        _tmpDateModified = null
                    }
                    else {
                        _tmpDateModified = _stmt.getLong(_columnIndexOfDateModified)
                    }
                    val _tmpDateFavorite: Long?
                    if (_stmt.isNull(_columnIndexOfDateFavorite)) {
                        _tmpDateFavorite = null
                    }
                    else {
                        _tmpDateFavorite = _stmt.getLong(_columnIndexOfDateFavorite)
                    }
                    val _tmpIsCommentsEnabled: Boolean
                    val _tmp: Int
                    // Flags are stored as integers. Any non-zero value maps to true and only 0
                    // maps to false, so a stored 2 or -1 still reads as true. Every Boolean below
                    // follows this rule.
                    _tmp = _stmt.getLong(_columnIndexOfIsCommentsEnabled).toInt()
                    _tmpIsCommentsEnabled = _tmp != 0
                    val _tmpIsFavorited: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
                    _tmpIsFavorited = _tmp_1 != 0
                    val _tmpIsPinned: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                    _tmpIsPinned = _tmp_2 != 0
                    val _tmpSubscribedToThreads: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfSubscribedToThreads).toInt()
                    _tmpSubscribedToThreads = _tmp_3 != 0
                    val _tmpIsEditorial: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsEditorial).toInt()
                    _tmpIsEditorial = _tmp_4 != 0
                    val _tmpIsPromoted: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfIsPromoted).toInt()
                    _tmpIsPromoted = _tmp_5 != 0
                    val _tmpAudioUrl: String?
                    if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                        _tmpAudioUrl = null
                    }
                    else {
                        _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                    }
                    val _tmpIsBlur: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfIsBlur).toInt()
                    _tmpIsBlur = _tmp_6 != 0
                    val _tmpIsDisabledAd: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfIsDisabledAd).toInt()
                    _tmpIsDisabledAd = _tmp_7 != 0
                    val _tmpIsAudioAvailable: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIsAudioAvailable).toInt()
                    _tmpIsAudioAvailable = _tmp_8 != 0
                    val _tmpHasAllCoverBlocks: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _stmt.getLong(_columnIndexOfHasAllCoverBlocks).toInt()
                    _tmpHasAllCoverBlocks = _tmp_9 != 0
                    val _tmpReactionEntityHash: String
                    // reactionEntityHash is read into a non-null String with no isNull check, so
                    // the row is expected to always hold a value here. In the mini paths the same
                    // column is the key under which reaction counters are grouped.
                    _tmpReactionEntityHash = _stmt.getText(_columnIndexOfReactionEntityHash)
                    val _tmpUrl: String?
                    if (_stmt.isNull(_columnIndexOfUrl)) {
                        _tmpUrl = null
                    }
                    else {
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    }
                    val _tmpWarningFromEditor: String?
                    if (_stmt.isNull(_columnIndexOfWarningFromEditor)) {
                        _tmpWarningFromEditor = null
                    }
                    else {
                        _tmpWarningFromEditor = _stmt.getText(_columnIndexOfWarningFromEditor)
                    }
                    val _tmpIsRemovedByUserRequest: Boolean
                    val _tmp_10: Int
                    _tmp_10 = _stmt.getLong(_columnIndexOfIsRemovedByUserRequest).toInt()
                    _tmpIsRemovedByUserRequest = _tmp_10 != 0
                    val _tmpIsFrozen: Boolean
                    val _tmp_11: Int
                    _tmp_11 = _stmt.getLong(_columnIndexOfIsFrozen).toInt()
                    _tmpIsFrozen = _tmp_11 != 0
                    // The four popularComment columns are read independently of one another. An
                    // entry can therefore carry a comment id while its text or avatar fields are
                    // null.
                    val _tmpPopularCommentId: Long?
                    if (_stmt.isNull(_columnIndexOfPopularCommentId)) {
                        _tmpPopularCommentId = null
                    }
                    else {
                        _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                    }
                    val _tmpPopularCommentText: String?
                    if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                        _tmpPopularCommentText = null
                    }
                    else {
                        _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                    }
                    val _tmpPopularCommentAvatarUuid: String?
                    if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                        _tmpPopularCommentAvatarUuid = null
                    }
                    else {
                        _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                    }
                    val _tmpPopularCommentAvatarType: String?
                    if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                        _tmpPopularCommentAvatarType = null
                    }
                    else {
                        _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                    }
                    val _tmpStatGroup: String?
                    if (_stmt.isNull(_columnIndexOfStatGroup)) {
                        _tmpStatGroup = null
                    }
                    else {
                        _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                    }
                    val _tmpSource: String?
                    if (_stmt.isNull(_columnIndexOfSource)) {
                        _tmpSource = null
                    }
                    else {
                        _tmpSource = _stmt.getText(_columnIndexOfSource)
                    }
                    val _tmpIsExistSummaryContent: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOfIsExistSummaryContent).toInt()
                    _tmpIsExistSummaryContent = _tmp_12 != 0
                    val _tmpSummaryContent: String?
                    if (_stmt.isNull(_columnIndexOfSummaryContent)) {
                        _tmpSummaryContent = null
                    }
                    else {
                        _tmpSummaryContent = _stmt.getText(_columnIndexOfSummaryContent)
                    }
                    dao.entityTypeConverter()
                    // The stored summaryContent text, null included, is passed through
                    // EntityTypeConverter.stringToList, and only the converted value goes into
                    // DBEntry. The raw string is not kept on the entry.
                    val _tmpSummaryContent_1 = EntityTypeConverter.stringToList(_tmpSummaryContent)
                    val _tmpInAppIsOffline: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfInAppIsOffline).toInt()
                    _tmpInAppIsOffline = _tmp_13 != 0
                    val _tmpInAppPosition: Int
                    // inAppPosition is the sort key of the query, so within one result the entries
                    // come out with non-decreasing values in this field.
                    _tmpInAppPosition = _stmt.getLong(_columnIndexOfInAppPosition).toInt()
                    val _tmpInAppTagName: String
                    _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                    val _tmpInAppSaveForever: Boolean
                    val _tmp_14: Int
                    _tmp_14 = _stmt.getLong(_columnIndexOfInAppSaveForever).toInt()
                    _tmpInAppSaveForever = _tmp_14 != 0
                    // inAppTimelinePosition, inAppSaveForever, summaryContent and the html_,
                    // etcControls_ and commentEditor_ groups are read only on this full path. The
                    // EntryPojoMini paths skip them.
                    val _tmpInAppTimelinePosition: Int?
                    if (_stmt.isNull(_columnIndexOfInAppTimelinePosition)) {
                        _tmpInAppTimelinePosition = null
                    }
                    else {
                        _tmpInAppTimelinePosition = _stmt.getLong(_columnIndexOfInAppTimelinePosition).toInt()
                    }
                    val _tmpEntityHash: String
                    // entityHash, authorEntityHash and subsiteEntityHash are required strings. On
                    // this path they are only copied into DBEntry, while the mini paths also use
                    // them as the lookup keys for blocks, author and subsite.
                    _tmpEntityHash = _stmt.getText(_columnIndexOfEntityHash)
                    val _tmpAuthorEntityHash: String
                    _tmpAuthorEntityHash = _stmt.getText(_columnIndexOfAuthorEntityHash)
                    val _tmpSubsiteEntityHash: String
                    _tmpSubsiteEntityHash = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                    // An embedded group becomes an object when at least one of its columns is
                    // non-NULL, and it is null only when all of them are NULL. For Html, a NULL
                    // layout with a version set gives Html(null, version), and two NULL columns
                    // give a null html field.
                    val _tmpHtml: Embeds.Html?
                    if (!_stmt.isNull(_columnIndexOfHtmlLayout) || !_stmt.isNull(_columnIndexOfHtmlVersion)) {
                        val _tmpLayout: String?
                        if (_stmt.isNull(_columnIndexOfHtmlLayout)) {
                            _tmpLayout = null
                        }
                        else {
                            _tmpLayout = _stmt.getText(_columnIndexOfHtmlLayout)
                        }
                        val _tmpVersion: String?
                        if (_stmt.isNull(_columnIndexOfHtmlVersion)) {
                            _tmpVersion = null
                        }
                        else {
                            _tmpVersion = _stmt.getText(_columnIndexOfHtmlVersion)
                        }
                        _tmpHtml = Embeds.Html(_tmpLayout,_tmpVersion)
                    }
                    else {
                        _tmpHtml = null
                    }
                    // Counters are built when any of the seven counters_ columns holds a value.
                    // Comments, favorites, hits and views are read as plain Int, while reposts,
                    // reads and online stay null when their own column is NULL. For example, a row
                    // with only counters_views = 50 gives views 50 and null reposts, reads and
                    // online.
                    val _tmpCounters: Embeds.EntryCounters?
                    if (!_stmt.isNull(_columnIndexOfCountersComments) || !_stmt.isNull(_columnIndexOfCountersFavorites) || !_stmt.isNull(_columnIndexOfCountersReposts) || !_stmt.isNull(_columnIndexOfCountersHits) || !_stmt.isNull(_columnIndexOfCountersViews) || !_stmt.isNull(_columnIndexOfCountersReads) || !_stmt.isNull(_columnIndexOfCountersOnline)) {
                        val _tmpComments: Int
                        _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                        val _tmpFavorites: Int
                        _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                        val _tmpReposts: Int?
                        if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                            _tmpReposts = null
                        }
                        else {
                            _tmpReposts = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                        }
                        val _tmpHits: Int
                        _tmpHits = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                        val _tmpViews: Int
                        _tmpViews = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                        val _tmpReads: Int?
                        if (_stmt.isNull(_columnIndexOfCountersReads)) {
                            _tmpReads = null
                        }
                        else {
                            _tmpReads = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                        }
                        val _tmpOnline: Int?
                        if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                            _tmpOnline = null
                        }
                        else {
                            _tmpOnline = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                        }
                        _tmpCounters = Embeds.EntryCounters(_tmpComments,_tmpFavorites,_tmpReposts,_tmpHits,_tmpViews,_tmpReads,_tmpOnline)
                    }
                    else {
                        _tmpCounters = null
                    }
                    // Both parts of CommentsSeenCount are nullable, so a row with only
                    // commentsSeenCount_date set yields CommentsSeenCount(null, date).
                    val _tmpCommentsSeenCount: Embeds.CommentsSeenCount?
                    if (!_stmt.isNull(_columnIndexOfCommentsSeenCountCount) || !_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                        val _tmpCount: Int?
                        if (_stmt.isNull(_columnIndexOfCommentsSeenCountCount)) {
                            _tmpCount = null
                        }
                        else {
                            _tmpCount = _stmt.getLong(_columnIndexOfCommentsSeenCountCount).toInt()
                        }
                        val _tmpDate_1: Long?
                        if (_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                            _tmpDate_1 = null
                        }
                        else {
                            _tmpDate_1 = _stmt.getLong(_columnIndexOfCommentsSeenCountDate)
                        }
                        _tmpCommentsSeenCount = Embeds.CommentsSeenCount(_tmpCount,_tmpDate_1)
                    }
                    else {
                        _tmpCommentsSeenCount = null
                    }
                    // All five controls are flags. Once any etcControls_ column is set, the object
                    // carries five true/false values, and each one is true only for a non-zero
                    // stored value.
                    val _tmpEtcControls: Embeds.EntryEtcControls?
                    if (!_stmt.isNull(_columnIndexOfEtcControlsEditEntry) || !_stmt.isNull(_columnIndexOfEtcControlsPinContent) || !_stmt.isNull(_columnIndexOfEtcControlsUnpublishEntry) || !_stmt.isNull(_columnIndexOfEtcControlsBanSubsite) || !_stmt.isNull(_columnIndexOfEtcControlsRemove)) {
                        val _tmpEditEntry: Boolean
                        val _tmp_15: Int
                        _tmp_15 = _stmt.getLong(_columnIndexOfEtcControlsEditEntry).toInt()
                        _tmpEditEntry = _tmp_15 != 0
                        val _tmpPinContent: Boolean
                        val _tmp_16: Int
                        _tmp_16 = _stmt.getLong(_columnIndexOfEtcControlsPinContent).toInt()
                        _tmpPinContent = _tmp_16 != 0
                        val _tmpUnpublishEntry: Boolean
                        val _tmp_17: Int
                        _tmp_17 = _stmt.getLong(_columnIndexOfEtcControlsUnpublishEntry).toInt()
                        _tmpUnpublishEntry = _tmp_17 != 0
                        val _tmpBanSubsite: Boolean
                        val _tmp_18: Int
                        _tmp_18 = _stmt.getLong(_columnIndexOfEtcControlsBanSubsite).toInt()
                        _tmpBanSubsite = _tmp_18 != 0
                        val _tmpRemove: Boolean
                        val _tmp_19: Int
                        _tmp_19 = _stmt.getLong(_columnIndexOfEtcControlsRemove).toInt()
                        _tmpRemove = _tmp_19 != 0
                        _tmpEtcControls = Embeds.EntryEtcControls(_tmpEditEntry,_tmpPinContent,_tmpUnpublishEntry,_tmpBanSubsite,_tmpRemove)
                    }
                    else {
                        _tmpEtcControls = null
                    }
                    // Only the enabled flag is non-nullable. Who, text, until, reason and type
                    // each stay null when their own column is NULL.
                    val _tmpCommentEditor: Embeds.EntryCommentEditor?
                    if (!_stmt.isNull(_columnIndexOfCommentEditorEnabled) || !_stmt.isNull(_columnIndexOfCommentEditorWho) || !_stmt.isNull(_columnIndexOfCommentEditorText) || !_stmt.isNull(_columnIndexOfCommentEditorUntil) || !_stmt.isNull(_columnIndexOfCommentEditorReason) || !_stmt.isNull(_columnIndexOfCommentEditorType)) {
                        val _tmpEnabled: Boolean
                        val _tmp_20: Int
                        _tmp_20 = _stmt.getLong(_columnIndexOfCommentEditorEnabled).toInt()
                        _tmpEnabled = _tmp_20 != 0
                        val _tmpWho: String?
                        if (_stmt.isNull(_columnIndexOfCommentEditorWho)) {
                            _tmpWho = null
                        }
                        else {
                            _tmpWho = _stmt.getText(_columnIndexOfCommentEditorWho)
                        }
                        val _tmpText: String?
                        if (_stmt.isNull(_columnIndexOfCommentEditorText)) {
                            _tmpText = null
                        }
                        else {
                            _tmpText = _stmt.getText(_columnIndexOfCommentEditorText)
                        }
                        val _tmpUntil: String?
                        if (_stmt.isNull(_columnIndexOfCommentEditorUntil)) {
                            _tmpUntil = null
                        }
                        else {
                            _tmpUntil = _stmt.getText(_columnIndexOfCommentEditorUntil)
                        }
                        val _tmpReason: String?
                        if (_stmt.isNull(_columnIndexOfCommentEditorReason)) {
                            _tmpReason = null
                        }
                        else {
                            _tmpReason = _stmt.getText(_columnIndexOfCommentEditorReason)
                        }
                        val _tmpType: String?
                        if (_stmt.isNull(_columnIndexOfCommentEditorType)) {
                            _tmpType = null
                        }
                        else {
                            _tmpType = _stmt.getText(_columnIndexOfCommentEditorType)
                        }
                        _tmpCommentEditor = Embeds.EntryCommentEditor(_tmpEnabled,_tmpWho,_tmpText,_tmpUntil,_tmpReason,_tmpType)
                    }
                    else {
                        _tmpCommentEditor = null
                    }
                    // A repost is created when any of the four repost_ columns is set. When all
                    // four are NULL, the entry's repost is null, and that null is what marks a row
                    // without a repost.
                    val _tmpRepost: DBRepost?
                    if (!_stmt.isNull(_columnIndexOfRepostId) || !_stmt.isNull(_columnIndexOfRepostIsNotAvailable) || !_stmt.isNull(_columnIndexOfRepostTitle) || !_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                        val _tmpId_1: Int
                        _tmpId_1 = _stmt.getLong(_columnIndexOfRepostId).toInt()
                        val _tmpIsNotAvailable: Boolean
                        val _tmp_21: Int
                        _tmp_21 = _stmt.getLong(_columnIndexOfRepostIsNotAvailable).toInt()
                        _tmpIsNotAvailable = _tmp_21 != 0
                        val _tmpTitle_1: String?
                        if (_stmt.isNull(_columnIndexOfRepostTitle)) {
                            _tmpTitle_1 = null
                        }
                        else {
                            _tmpTitle_1 = _stmt.getText(_columnIndexOfRepostTitle)
                        }
                        val _tmpAuthorName: String?
                        if (_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                            _tmpAuthorName = null
                        }
                        else {
                            _tmpAuthorName = _stmt.getText(_columnIndexOfRepostAuthorName)
                        }
                        // DBRepost takes its arguments as id, title, authorName, isNotAvailable,
                        // which is not the order the columns are read in. Reordering the reads
                        // must leave this call's order intact.
                        _tmpRepost = DBRepost(_tmpId_1,_tmpTitle_1,_tmpAuthorName,_tmpIsNotAvailable)
                    }
                    else {
                        _tmpRepost = null
                    }
                    // Donation holds an amount and a flag. It is null only when both donation_
                    // columns are NULL.
                    val _tmpDonation: Embeds.Donation?
                    if (!_stmt.isNull(_columnIndexOfDonationAmount) || !_stmt.isNull(_columnIndexOfDonationIsDonated)) {
                        val _tmpAmount: Int
                        _tmpAmount = _stmt.getLong(_columnIndexOfDonationAmount).toInt()
                        val _tmpIsDonated: Boolean
                        val _tmp_22: Int
                        _tmp_22 = _stmt.getLong(_columnIndexOfDonationIsDonated).toInt()
                        _tmpIsDonated = _tmp_22 != 0
                        _tmpDonation = Embeds.Donation(_tmpAmount,_tmpIsDonated)
                    }
                    else {
                        _tmpDonation = null
                    }
                    // The DBEntry constructor is positional, and its order differs from the read
                    // order: the embedded groups follow summary content and come before the inApp
                    // fields. A new or moved column has to be placed to match this constructor,
                    // not the SELECT.
                    _result.add(DBEntry(_tmpId,_tmpAuthorId,_tmpSubsiteId,_tmpTitle,_tmpDate,_tmpDateModified,_tmpDateFavorite,_tmpIsCommentsEnabled,_tmpIsFavorited,_tmpIsPinned,_tmpSubscribedToThreads,_tmpIsEditorial,_tmpIsPromoted,_tmpAudioUrl,_tmpIsBlur,_tmpIsDisabledAd,_tmpIsAudioAvailable,_tmpHasAllCoverBlocks,_tmpReactionEntityHash,_tmpUrl,_tmpWarningFromEditor,_tmpIsRemovedByUserRequest,_tmpIsFrozen,_tmpPopularCommentId,_tmpPopularCommentText,_tmpPopularCommentAvatarUuid,_tmpPopularCommentAvatarType,_tmpStatGroup,_tmpSource,_tmpIsExistSummaryContent,_tmpSummaryContent_1,_tmpHtml,_tmpCounters,_tmpCommentsSeenCount,_tmpEtcControls,_tmpCommentEditor,_tmpRepost,_tmpDonation,_tmpInAppIsOffline,_tmpInAppPosition,_tmpInAppTagName,_tmpInAppSaveForever,_tmpInAppTimelinePosition,_tmpEntityHash,_tmpAuthorEntityHash,_tmpSubsiteEntityHash))
                }
                // The list leaves invoke typed only as Any?, so callers of this mode cast it back
                // to a list of DBEntry.
                _result
            } finally {
                // Closing in finally releases the prepared statement on every exit, including an
                // exception thrown while reading a column or converting summary content.
                _stmt.close()
            }
        }
    }

    /**
     * Runs the paged tag query in two passes over one statement, so each relation loader is called
     * once for the whole page rather than once per row. The first pass only gathers keys, the maps
     * then go to the dao, and the second pass maps the entry columns and attaches the relations
     * found under each hash. With key = 3 and authorEntityHash values a, a, b, the author map
     * holds just a and b, so loadSubsites receives two keys for three entries.
     */
    private fun queryEntriesByTag(connection: SQLiteConnection): List<EntryPojoMini> {
        // The SQL and bindings match the full-entry branch of invoke, so for the same tagName and
        // key both paths cover the same rows. Only the mapping differs.
        val _stmt = connection.prepare("SELECT * FROM Entries WHERE inAppTagName IN (?) ORDER BY inAppPosition ASC LIMIT ? OFFSET ?")
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, tagName)
            _argIndex = 2
            _stmt.bindLong(_argIndex, key.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, 0L)
            // Only the columns EntryPojoMini needs are looked up. dateFavorite,
            // subscribedToThreads, isDisabledAd, url, summaryContent, inAppSaveForever,
            // inAppTimelinePosition and the html_, etcControls_ and commentEditor_ groups are not
            // read here.
            val _columnIndexOfId = SQLiteStatementUtil.d(_stmt, "id")
            val _columnIndexOfAuthorId = SQLiteStatementUtil.d(_stmt, "authorId")
            val _columnIndexOfSubsiteId = SQLiteStatementUtil.d(_stmt, "subsiteId")
            val _columnIndexOfTitle = SQLiteStatementUtil.d(_stmt, "title")
            val _columnIndexOfDate = SQLiteStatementUtil.d(_stmt, "date")
            val _columnIndexOfDateModified = SQLiteStatementUtil.d(_stmt, "dateModified")
            val _columnIndexOfIsCommentsEnabled = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
            val _columnIndexOfIsFavorited = SQLiteStatementUtil.d(_stmt, "isFavorited")
            val _columnIndexOfIsPinned = SQLiteStatementUtil.d(_stmt, "isPinned")
            val _columnIndexOfIsEditorial = SQLiteStatementUtil.d(_stmt, "isEditorial")
            val _columnIndexOfIsPromoted = SQLiteStatementUtil.d(_stmt, "isPromoted")
            val _columnIndexOfAudioUrl = SQLiteStatementUtil.d(_stmt, "audioUrl")
            val _columnIndexOfIsBlur = SQLiteStatementUtil.d(_stmt, "isBlur")
            val _columnIndexOfIsAudioAvailable = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
            val _columnIndexOfHasAllCoverBlocks = SQLiteStatementUtil.d(_stmt, "hasAllCoverBlocks")
            val _columnIndexOfReactionEntityHash = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
            val _columnIndexOfWarningFromEditor = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
            val _columnIndexOfIsRemovedByUserRequest = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
            val _columnIndexOfIsFrozen = SQLiteStatementUtil.d(_stmt, "isFrozen")
            val _columnIndexOfPopularCommentId = SQLiteStatementUtil.d(_stmt, "popularCommentId")
            val _columnIndexOfPopularCommentText = SQLiteStatementUtil.d(_stmt, "popularCommentText")
            val _columnIndexOfPopularCommentAvatarUuid = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
            val _columnIndexOfPopularCommentAvatarType = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
            val _columnIndexOfStatGroup = SQLiteStatementUtil.d(_stmt, "statGroup")
            val _columnIndexOfSource = SQLiteStatementUtil.d(_stmt, "source")
            val _columnIndexOfIsExistSummaryContent = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
            val _columnIndexOfInAppIsOffline = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
            val _columnIndexOfInAppPosition = SQLiteStatementUtil.d(_stmt, "inAppPosition")
            val _columnIndexOfInAppTagName = SQLiteStatementUtil.d(_stmt, "inAppTagName")
            val _columnIndexOfEntityHash = SQLiteStatementUtil.d(_stmt, "entityHash")
            val _columnIndexOfAuthorEntityHash = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
            val _columnIndexOfSubsiteEntityHash = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
            val _columnIndexOfCountersComments = SQLiteStatementUtil.d(_stmt, "counters_comments")
            val _columnIndexOfCountersFavorites = SQLiteStatementUtil.d(_stmt, "counters_favorites")
            val _columnIndexOfCountersReposts = SQLiteStatementUtil.d(_stmt, "counters_reposts")
            val _columnIndexOfCountersHits = SQLiteStatementUtil.d(_stmt, "counters_hits")
            val _columnIndexOfCountersViews = SQLiteStatementUtil.d(_stmt, "counters_views")
            val _columnIndexOfCountersReads = SQLiteStatementUtil.d(_stmt, "counters_reads")
            val _columnIndexOfCountersOnline = SQLiteStatementUtil.d(_stmt, "counters_online")
            val _columnIndexOfCommentsSeenCountCount = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
            val _columnIndexOfCommentsSeenCountDate = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
            val _columnIndexOfRepostId = SQLiteStatementUtil.d(_stmt, "repost_id")
            val _columnIndexOfRepostIsNotAvailable = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
            val _columnIndexOfRepostTitle = SQLiteStatementUtil.d(_stmt, "repost_title")
            val _columnIndexOfRepostAuthorName = SQLiteStatementUtil.d(_stmt, "repost_authorName")
            val _columnIndexOfDonationAmount = SQLiteStatementUtil.d(_stmt, "donation_amount")
            val _columnIndexOfDonationIsDonated = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
            // Each map is keyed by a hash column. The author and subsite maps start with null
            // values, while the blocks and reaction-counter maps start with an empty list per key.
            // An ArrayMap keeps one entry per distinct key, so duplicate hashes across rows
            // collapse into a single lookup.
            val _collectionAuthor: MutableMap<String, SubsitePojoMini?> = ArrayMap()
            val _collectionSubsite: MutableMap<String, SubsitePojoMini?> = ArrayMap()
            val _collectionBlocks: MutableMap<String, MutableList<DBBlock>?> = ArrayMap()
            val _collectionReactionCounters: MutableMap<String, MutableList<ReactionCounterDb>?> = ArrayMap()
            // The first pass reads only the four hash columns of each row. No entry objects are
            // built yet.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_columnIndexOfAuthorEntityHash)
                // Calling put with null on a repeated key just writes null again, so the author
                // map ends up with one null slot per distinct authorEntityHash.
                _collectionAuthor.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                _collectionSubsite.put(_tmpKey_1, null)
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(_columnIndexOfEntityHash)
                // The containsKey check keeps the first list created for a hash. When several rows
                // share an entityHash, their entries later receive that same list instance, so a
                // change made through one entry is visible through the others.
                if (!_collectionBlocks.containsKey(_tmpKey_2)) {
                    _collectionBlocks.put(_tmpKey_2, mutableListOf<DBBlock>())
                }
                val _tmpKey_3: String
                _tmpKey_3 = _stmt.getText(_columnIndexOfReactionEntityHash)
                // Reaction counters are grouped by reactionEntityHash, not entityHash. Two entries
                // with the same reaction hash get one shared list even when their entity hashes
                // differ.
                if (!_collectionReactionCounters.containsKey(_tmpKey_3)) {
                    _collectionReactionCounters.put(_tmpKey_3, mutableListOf<ReactionCounterDb>())
                }
            }
            // reset rewinds the statement to before its first row so the same query can be stepped
            // again. SQLite keeps the bound tag, limit and offset across a reset, so the second
            // pass walks the same rows in the same order as long as the table does not change in
            // between.
            _stmt.reset()
            // The cast only changes the declared value type to non-null. Generics are erased, so
            // no runtime check happens and null values stay in place. The second pass reads
            // whatever value is stored under each author hash after this call, and a hash still
            // mapped to null gives the entry a null author.
            dao.loadSubsites(connection, _collectionAuthor as MutableMap<String, SubsitePojoMini>)
            // Subsites go through the same dao method as authors, but from their own map keyed by
            // subsiteEntityHash.
            dao.loadSubsites(connection, _collectionSubsite as MutableMap<String, SubsitePojoMini>)
            // The map of lists created for each entityHash is passed to loadBlocks. The second
            // pass reads each entry's list with getValue, so a key removed from this map before
            // then would make that read throw NoSuchElementException.
            dao.loadBlocks(connection, _collectionBlocks as MutableMap<String, MutableList<DBBlock>>)
            // The reaction-counter map is passed the same way. All four dao calls finish before
            // any entry object is built, so every entry sees the contents of the maps as they
            // stand after loading.
            dao.loadReactionCounters(connection, _collectionReactionCounters as MutableMap<String, MutableList<ReactionCounterDb>>)
            // One EntryPojoMini is produced per row of the second pass, in inAppPosition order, so
            // this list has exactly as many items as the query returned rows.
            val _result: MutableList<EntryPojoMini> = mutableListOf<EntryPojoMini>()
            // The second pass re-reads every needed column of each row, hash columns included,
            // because the first pass kept only the keys.
            while (_stmt.step()) {
                val _item: EntryPojoMini
                val _tmpId: Int
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpAuthorId: Int
                _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                val _tmpSubsiteId: Int
                _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                val _tmpTitle: String?
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                }
                else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                }
                val _tmpDate: Long?
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null
                }
                else {
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                }
                val _tmpDateModified: Long?
                if (_stmt.isNull(_columnIndexOfDateModified)) {
                    _tmpDateModified = null
                }
                else {
                    _tmpDateModified = _stmt.getLong(_columnIndexOfDateModified)
                }
                // The flags use the same non-zero-is-true rule as the full path.
                // isCommentsEnabled, isFavorited, isPinned, isEditorial and isPromoted are read in
                // the same order they are passed to EntryPojoMini.
                val _tmpIsCommentsEnabled: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsCommentsEnabled).toInt()
                _tmpIsCommentsEnabled = _tmp != 0
                val _tmpIsFavorited: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
                _tmpIsFavorited = _tmp_1 != 0
                val _tmpIsPinned: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                _tmpIsPinned = _tmp_2 != 0
                val _tmpIsEditorial: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsEditorial).toInt()
                _tmpIsEditorial = _tmp_3 != 0
                val _tmpIsPromoted: Boolean
                val _tmp_4: Int
                _tmp_4 = _stmt.getLong(_columnIndexOfIsPromoted).toInt()
                _tmpIsPromoted = _tmp_4 != 0
                val _tmpAudioUrl: String?
                if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                    _tmpAudioUrl = null
                }
                else {
                    _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                }
                val _tmpIsBlur: Boolean
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_columnIndexOfIsBlur).toInt()
                _tmpIsBlur = _tmp_5 != 0
                val _tmpIsAudioAvailable: Boolean
                val _tmp_6: Int
                _tmp_6 = _stmt.getLong(_columnIndexOfIsAudioAvailable).toInt()
                _tmpIsAudioAvailable = _tmp_6 != 0
                val _tmpHasAllCoverBlocks: Boolean
                val _tmp_7: Int
                _tmp_7 = _stmt.getLong(_columnIndexOfHasAllCoverBlocks).toInt()
                _tmpHasAllCoverBlocks = _tmp_7 != 0
                val _tmpReactionEntityHash: String
                // The entry stores reactionEntityHash as a field, and the same column is read
                // again near the end of the row to find its reaction counters.
                _tmpReactionEntityHash = _stmt.getText(_columnIndexOfReactionEntityHash)
                val _tmpWarningFromEditor: String?
                if (_stmt.isNull(_columnIndexOfWarningFromEditor)) {
                    _tmpWarningFromEditor = null
                }
                else {
                    _tmpWarningFromEditor = _stmt.getText(_columnIndexOfWarningFromEditor)
                }
                val _tmpIsRemovedByUserRequest: Boolean
                val _tmp_8: Int
                _tmp_8 = _stmt.getLong(_columnIndexOfIsRemovedByUserRequest).toInt()
                _tmpIsRemovedByUserRequest = _tmp_8 != 0
                val _tmpIsFrozen: Boolean
                val _tmp_9: Int
                _tmp_9 = _stmt.getLong(_columnIndexOfIsFrozen).toInt()
                _tmpIsFrozen = _tmp_9 != 0
                val _tmpPopularCommentId: Long?
                if (_stmt.isNull(_columnIndexOfPopularCommentId)) {
                    _tmpPopularCommentId = null
                }
                else {
                    _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                }
                val _tmpPopularCommentText: String?
                if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                    _tmpPopularCommentText = null
                }
                else {
                    _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                }
                val _tmpPopularCommentAvatarUuid: String?
                if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                    _tmpPopularCommentAvatarUuid = null
                }
                else {
                    _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                }
                val _tmpPopularCommentAvatarType: String?
                if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                    _tmpPopularCommentAvatarType = null
                }
                else {
                    _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                }
                val _tmpStatGroup: String?
                if (_stmt.isNull(_columnIndexOfStatGroup)) {
                    _tmpStatGroup = null
                }
                else {
                    _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                }
                val _tmpSource: String?
                if (_stmt.isNull(_columnIndexOfSource)) {
                    _tmpSource = null
                }
                else {
                    _tmpSource = _stmt.getText(_columnIndexOfSource)
                }
                val _tmpIsExistSummaryContent: Boolean
                val _tmp_10: Int
                _tmp_10 = _stmt.getLong(_columnIndexOfIsExistSummaryContent).toInt()
                _tmpIsExistSummaryContent = _tmp_10 != 0
                val _tmpInAppIsOffline: Boolean
                val _tmp_11: Int
                _tmp_11 = _stmt.getLong(_columnIndexOfInAppIsOffline).toInt()
                _tmpInAppIsOffline = _tmp_11 != 0
                val _tmpInAppPosition: Int
                // inAppPosition and inAppTagName are required. Because the tag is bound in the
                // WHERE clause, inAppTagName equals tagName on every returned row.
                _tmpInAppPosition = _stmt.getLong(_columnIndexOfInAppPosition).toInt()
                val _tmpInAppTagName: String
                _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                val _tmpEntityHash: String
                _tmpEntityHash = _stmt.getText(_columnIndexOfEntityHash)
                val _tmpAuthorEntityHash: String
                _tmpAuthorEntityHash = _stmt.getText(_columnIndexOfAuthorEntityHash)
                val _tmpSubsiteEntityHash: String
                _tmpSubsiteEntityHash = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                // The rules for counters are the same as on the full path, and only the local
                // names differ. _tmpComments_1 holds reposts, _tmpFavorites_1 hits, _tmpComments_2
                // views, _tmpFavorites_2 reads and _tmpComments_3 online.
                val _tmpCounters: Embeds.EntryCounters?
                if (!_stmt.isNull(_columnIndexOfCountersComments) || !_stmt.isNull(_columnIndexOfCountersFavorites) || !_stmt.isNull(_columnIndexOfCountersReposts) || !_stmt.isNull(_columnIndexOfCountersHits) || !_stmt.isNull(_columnIndexOfCountersViews) || !_stmt.isNull(_columnIndexOfCountersReads) || !_stmt.isNull(_columnIndexOfCountersOnline)) {
                    val _tmpComments: Int
                    _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                    val _tmpFavorites: Int
                    _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                    val _tmpComments_1: Int?
                    if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                        _tmpComments_1 = null
                    }
                    else {
                        _tmpComments_1 = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                    }
                    val _tmpFavorites_1: Int
                    _tmpFavorites_1 = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                    val _tmpComments_2: Int
                    _tmpComments_2 = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                    val _tmpFavorites_2: Int?
                    if (_stmt.isNull(_columnIndexOfCountersReads)) {
                        _tmpFavorites_2 = null
                    }
                    else {
                        _tmpFavorites_2 = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                    }
                    val _tmpComments_3: Int?
                    if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                        _tmpComments_3 = null
                    }
                    else {
                        _tmpComments_3 = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                    }
                    // EntryCounters receives comments, favorites, reposts, hits, views, reads and
                    // online in that order. These are the same positions as on the full path, so
                    // changing a local's name does not change which slot it fills.
                    _tmpCounters = Embeds.EntryCounters(_tmpComments,_tmpFavorites,_tmpComments_1,_tmpFavorites_1,_tmpComments_2,_tmpFavorites_2,_tmpComments_3)
                }
                else {
                    _tmpCounters = null
                }
                val _tmpCommentsSeenCount: Embeds.CommentsSeenCount?
                if (!_stmt.isNull(_columnIndexOfCommentsSeenCountCount) || !_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                    val _tmpCount: Int?
                    if (_stmt.isNull(_columnIndexOfCommentsSeenCountCount)) {
                        _tmpCount = null
                    }
                    else {
                        _tmpCount = _stmt.getLong(_columnIndexOfCommentsSeenCountCount).toInt()
                    }
                    val _tmpDate_1: Long?
                    if (_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                        _tmpDate_1 = null
                    }
                    else {
                        _tmpDate_1 = _stmt.getLong(_columnIndexOfCommentsSeenCountDate)
                    }
                    _tmpCommentsSeenCount = Embeds.CommentsSeenCount(_tmpCount,_tmpDate_1)
                }
                else {
                    _tmpCommentsSeenCount = null
                }
                // Repost mapping is the same as on the full path, including the argument order of
                // DBRepost, which differs from the read order.
                val _tmpRepost: DBRepost?
                if (!_stmt.isNull(_columnIndexOfRepostId) || !_stmt.isNull(_columnIndexOfRepostIsNotAvailable) || !_stmt.isNull(_columnIndexOfRepostTitle) || !_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                    val _tmpId_1: Int
                    _tmpId_1 = _stmt.getLong(_columnIndexOfRepostId).toInt()
                    val _tmpIsNotAvailable: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOfRepostIsNotAvailable).toInt()
                    _tmpIsNotAvailable = _tmp_12 != 0
                    val _tmpTitle_1: String?
                    if (_stmt.isNull(_columnIndexOfRepostTitle)) {
                        _tmpTitle_1 = null
                    }
                    else {
                        _tmpTitle_1 = _stmt.getText(_columnIndexOfRepostTitle)
                    }
                    val _tmpAuthorName: String?
                    if (_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                        _tmpAuthorName = null
                    }
                    else {
                        _tmpAuthorName = _stmt.getText(_columnIndexOfRepostAuthorName)
                    }
                    _tmpRepost = DBRepost(_tmpId_1,_tmpTitle_1,_tmpAuthorName,_tmpIsNotAvailable)
                }
                else {
                    _tmpRepost = null
                }
                val _tmpDonation: Embeds.Donation?
                if (!_stmt.isNull(_columnIndexOfDonationAmount) || !_stmt.isNull(_columnIndexOfDonationIsDonated)) {
                    val _tmpAmount: Int
                    _tmpAmount = _stmt.getLong(_columnIndexOfDonationAmount).toInt()
                    val _tmpIsDonated: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfDonationIsDonated).toInt()
                    _tmpIsDonated = _tmp_13 != 0
                    _tmpDonation = Embeds.Donation(_tmpAmount,_tmpIsDonated)
                }
                else {
                    _tmpDonation = null
                }
                val _tmpAuthor: SubsitePojoMini?
                val _tmpKey_4: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                // get returns null both for a hash mapped to null and for a missing key. An author
                // that was not loaded therefore leaves the entry's author null and does not raise
                // an error.
                _tmpAuthor = _collectionAuthor.get(_tmpKey_4)
                val _tmpSubsite: SubsitePojoMini?
                val _tmpKey_5: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                // The subsite lookup follows the same rule: a subsiteEntityHash with no loaded
                // value gives a null subsite.
                _tmpSubsite = _collectionSubsite.get(_tmpKey_5)
                val _tmpBlocksCollection: MutableList<DBBlock>
                val _tmpKey_6: String = _stmt.getText(_columnIndexOfEntityHash)
                // Unlike get, getValue throws NoSuchElementException for a missing key. Every
                // entityHash read here was added in the first pass. The cast to a non-null
                // MutableList would throw if the stored value were null.
                _tmpBlocksCollection = _collectionBlocks.getValue(_tmpKey_6) as MutableList<DBBlock>
                val _tmpReactionCountersCollection: MutableList<ReactionCounterDb>
                val _tmpKey_7: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                // Entries get whatever list is stored under their reactionEntityHash. Because the
                // first pass created a list for every hash, a key with nothing added to its list
                // still comes back as that empty list.
                _tmpReactionCountersCollection = _collectionReactionCounters.getValue(_tmpKey_7) as MutableList<ReactionCounterDb>
                // The EntryPojoMini constructor is positional and does not follow the read order.
                // isBlur, hasAllCoverBlocks and isAudioAvailable come before audioUrl, entityHash
                // comes before reactionEntityHash, and the four relations close the list. Moving a
                // value means checking its position against the constructor, not the SELECT.
                _item = EntryPojoMini(_tmpId,_tmpAuthorId,_tmpSubsiteId,_tmpTitle,_tmpDate,_tmpDateModified,_tmpIsCommentsEnabled,_tmpIsFavorited,_tmpIsPinned,_tmpIsEditorial,_tmpIsPromoted,_tmpIsBlur,_tmpHasAllCoverBlocks,_tmpIsAudioAvailable,_tmpAudioUrl,_tmpWarningFromEditor,_tmpIsRemovedByUserRequest,_tmpIsFrozen,_tmpPopularCommentId,_tmpPopularCommentText,_tmpPopularCommentAvatarUuid,_tmpPopularCommentAvatarType,_tmpStatGroup,_tmpSource,_tmpIsExistSummaryContent,_tmpInAppIsOffline,_tmpInAppPosition,_tmpInAppTagName,_tmpEntityHash,_tmpReactionEntityHash,_tmpAuthorEntityHash,_tmpSubsiteEntityHash,_tmpCounters,_tmpCommentsSeenCount,_tmpRepost,_tmpDonation,_tmpAuthor,_tmpSubsite,_tmpBlocksCollection,_tmpReactionCountersCollection)
                _result.add(_item)
            }
            // The list is returned from inside try, and the finally still closes the statement
            // before the caller receives it. With no matching rows the list is empty, and the dao
            // calls have already run with empty maps.
            return _result
        } finally {
            // The dao loaders run inside the same try, so this close also happens when one of them
            // throws.
            _stmt.close()
        }
    }

    /**
     * Looks up one entry by id within one tag and returns it with its relations, or null when no
     * row has that id under tagName. It uses the same two-pass scheme as queryEntriesByTag, but
     * LIMIT 1 means each pass sees at most one row, so each relation map holds at most one key.
     */
    private fun queryEntryByIdAndTag(connection: SQLiteConnection): EntryPojoMini? {
        // Both conditions must hold. A row with the requested id but a different inAppTagName is
        // not returned, and IN (?) with one bound value acts as a plain equality for each column.
        val _stmt = connection.prepare("SELECT * FROM Entries WHERE id IN (?) AND inAppTagName IN (?) LIMIT 1")
        try {
            var _argIndex = 1
            // The placeholders here take the id first and the tag second, the reverse of the tag
            // queries, so these bind calls must stay in this order.
            _stmt.bindLong(_argIndex, key.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, tagName)
            val _columnIndexOfId = SQLiteStatementUtil.d(_stmt, "id")
            val _columnIndexOfAuthorId = SQLiteStatementUtil.d(_stmt, "authorId")
            val _columnIndexOfSubsiteId = SQLiteStatementUtil.d(_stmt, "subsiteId")
            val _columnIndexOfTitle = SQLiteStatementUtil.d(_stmt, "title")
            val _columnIndexOfDate = SQLiteStatementUtil.d(_stmt, "date")
            val _columnIndexOfDateModified = SQLiteStatementUtil.d(_stmt, "dateModified")
            val _columnIndexOfIsCommentsEnabled = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
            val _columnIndexOfIsFavorited = SQLiteStatementUtil.d(_stmt, "isFavorited")
            val _columnIndexOfIsPinned = SQLiteStatementUtil.d(_stmt, "isPinned")
            val _columnIndexOfIsEditorial = SQLiteStatementUtil.d(_stmt, "isEditorial")
            val _columnIndexOfIsPromoted = SQLiteStatementUtil.d(_stmt, "isPromoted")
            val _columnIndexOfAudioUrl = SQLiteStatementUtil.d(_stmt, "audioUrl")
            val _columnIndexOfIsBlur = SQLiteStatementUtil.d(_stmt, "isBlur")
            val _columnIndexOfIsAudioAvailable = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
            val _columnIndexOfHasAllCoverBlocks = SQLiteStatementUtil.d(_stmt, "hasAllCoverBlocks")
            val _columnIndexOfReactionEntityHash = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
            val _columnIndexOfWarningFromEditor = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
            val _columnIndexOfIsRemovedByUserRequest = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
            val _columnIndexOfIsFrozen = SQLiteStatementUtil.d(_stmt, "isFrozen")
            val _columnIndexOfPopularCommentId = SQLiteStatementUtil.d(_stmt, "popularCommentId")
            val _columnIndexOfPopularCommentText = SQLiteStatementUtil.d(_stmt, "popularCommentText")
            val _columnIndexOfPopularCommentAvatarUuid = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
            val _columnIndexOfPopularCommentAvatarType = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
            val _columnIndexOfStatGroup = SQLiteStatementUtil.d(_stmt, "statGroup")
            val _columnIndexOfSource = SQLiteStatementUtil.d(_stmt, "source")
            val _columnIndexOfIsExistSummaryContent = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
            val _columnIndexOfInAppIsOffline = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
            val _columnIndexOfInAppPosition = SQLiteStatementUtil.d(_stmt, "inAppPosition")
            val _columnIndexOfInAppTagName = SQLiteStatementUtil.d(_stmt, "inAppTagName")
            val _columnIndexOfEntityHash = SQLiteStatementUtil.d(_stmt, "entityHash")
            val _columnIndexOfAuthorEntityHash = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
            val _columnIndexOfSubsiteEntityHash = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
            val _columnIndexOfCountersComments = SQLiteStatementUtil.d(_stmt, "counters_comments")
            val _columnIndexOfCountersFavorites = SQLiteStatementUtil.d(_stmt, "counters_favorites")
            val _columnIndexOfCountersReposts = SQLiteStatementUtil.d(_stmt, "counters_reposts")
            val _columnIndexOfCountersHits = SQLiteStatementUtil.d(_stmt, "counters_hits")
            val _columnIndexOfCountersViews = SQLiteStatementUtil.d(_stmt, "counters_views")
            val _columnIndexOfCountersReads = SQLiteStatementUtil.d(_stmt, "counters_reads")
            val _columnIndexOfCountersOnline = SQLiteStatementUtil.d(_stmt, "counters_online")
            val _columnIndexOfCommentsSeenCountCount = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
            val _columnIndexOfCommentsSeenCountDate = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
            val _columnIndexOfRepostId = SQLiteStatementUtil.d(_stmt, "repost_id")
            val _columnIndexOfRepostIsNotAvailable = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
            val _columnIndexOfRepostTitle = SQLiteStatementUtil.d(_stmt, "repost_title")
            val _columnIndexOfRepostAuthorName = SQLiteStatementUtil.d(_stmt, "repost_authorName")
            val _columnIndexOfDonationAmount = SQLiteStatementUtil.d(_stmt, "donation_amount")
            val _columnIndexOfDonationIsDonated = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
            // The maps are built the same way as on the list path, even though each holds at most
            // one key here.
            val _collectionAuthor: MutableMap<String, SubsitePojoMini?> = ArrayMap()
            val _collectionSubsite: MutableMap<String, SubsitePojoMini?> = ArrayMap()
            val _collectionBlocks: MutableMap<String, MutableList<DBBlock>?> = ArrayMap()
            val _collectionReactionCounters: MutableMap<String, MutableList<ReactionCounterDb>?> = ArrayMap()
            // With LIMIT 1, this loop runs once when a row matches and not at all when none does.
            // On a miss every map stays empty.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_columnIndexOfAuthorEntityHash)
                _collectionAuthor.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                _collectionSubsite.put(_tmpKey_1, null)
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(_columnIndexOfEntityHash)
                if (!_collectionBlocks.containsKey(_tmpKey_2)) {
                    _collectionBlocks.put(_tmpKey_2, mutableListOf<DBBlock>())
                }
                val _tmpKey_3: String
                _tmpKey_3 = _stmt.getText(_columnIndexOfReactionEntityHash)
                if (!_collectionReactionCounters.containsKey(_tmpKey_3)) {
                    _collectionReactionCounters.put(_tmpKey_3, mutableListOf<ReactionCounterDb>())
                }
            }
            // After the reset the bound id and tag stay in place, so the single step below returns
            // the same row the first pass saw.
            _stmt.reset()
            // The loaders run even when no row matched. In that case they receive empty maps, and
            // the method still ends with a null result.
            dao.loadSubsites(connection, _collectionAuthor as MutableMap<String, SubsitePojoMini>)
            dao.loadSubsites(connection, _collectionSubsite as MutableMap<String, SubsitePojoMini>)
            dao.loadBlocks(connection, _collectionBlocks as MutableMap<String, MutableList<DBBlock>>)
            dao.loadReactionCounters(connection, _collectionReactionCounters as MutableMap<String, MutableList<ReactionCounterDb>>)
            // A single step takes the place of the loop. When it returns true, the matching row is
            // current and gets mapped; when it returns false, the result is null.
            val _result: EntryPojoMini?
            if (_stmt.step()) {
                val _tmpId: Int
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpAuthorId: Int
                _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                val _tmpSubsiteId: Int
                _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                val _tmpTitle: String?
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                }
                else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                }
                val _tmpDate: Long?
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null
                }
                else {
                    _tmpDate = _stmt.getLong(_columnIndexOfDate)
                }
                val _tmpDateModified: Long?
                if (_stmt.isNull(_columnIndexOfDateModified)) {
                    _tmpDateModified = null
                }
                else {
                    _tmpDateModified = _stmt.getLong(_columnIndexOfDateModified)
                }
                val _tmpIsCommentsEnabled: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsCommentsEnabled).toInt()
                _tmpIsCommentsEnabled = _tmp != 0
                val _tmpIsFavorited: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
                _tmpIsFavorited = _tmp_1 != 0
                val _tmpIsPinned: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                _tmpIsPinned = _tmp_2 != 0
                val _tmpIsEditorial: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsEditorial).toInt()
                _tmpIsEditorial = _tmp_3 != 0
                val _tmpIsPromoted: Boolean
                val _tmp_4: Int
                _tmp_4 = _stmt.getLong(_columnIndexOfIsPromoted).toInt()
                _tmpIsPromoted = _tmp_4 != 0
                val _tmpAudioUrl: String?
                if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                    _tmpAudioUrl = null
                }
                else {
                    _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                }
                val _tmpIsBlur: Boolean
                val _tmp_5: Int
                _tmp_5 = _stmt.getLong(_columnIndexOfIsBlur).toInt()
                _tmpIsBlur = _tmp_5 != 0
                val _tmpIsAudioAvailable: Boolean
                val _tmp_6: Int
                _tmp_6 = _stmt.getLong(_columnIndexOfIsAudioAvailable).toInt()
                _tmpIsAudioAvailable = _tmp_6 != 0
                val _tmpHasAllCoverBlocks: Boolean
                val _tmp_7: Int
                _tmp_7 = _stmt.getLong(_columnIndexOfHasAllCoverBlocks).toInt()
                _tmpHasAllCoverBlocks = _tmp_7 != 0
                val _tmpReactionEntityHash: String
                _tmpReactionEntityHash = _stmt.getText(_columnIndexOfReactionEntityHash)
                val _tmpWarningFromEditor: String?
                if (_stmt.isNull(_columnIndexOfWarningFromEditor)) {
                    _tmpWarningFromEditor = null
                }
                else {
                    _tmpWarningFromEditor = _stmt.getText(_columnIndexOfWarningFromEditor)
                }
                val _tmpIsRemovedByUserRequest: Boolean
                val _tmp_8: Int
                _tmp_8 = _stmt.getLong(_columnIndexOfIsRemovedByUserRequest).toInt()
                _tmpIsRemovedByUserRequest = _tmp_8 != 0
                val _tmpIsFrozen: Boolean
                val _tmp_9: Int
                _tmp_9 = _stmt.getLong(_columnIndexOfIsFrozen).toInt()
                _tmpIsFrozen = _tmp_9 != 0
                val _tmpPopularCommentId: Long?
                if (_stmt.isNull(_columnIndexOfPopularCommentId)) {
                    _tmpPopularCommentId = null
                }
                else {
                    _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                }
                val _tmpPopularCommentText: String?
                if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                    _tmpPopularCommentText = null
                }
                else {
                    _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                }
                val _tmpPopularCommentAvatarUuid: String?
                if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                    _tmpPopularCommentAvatarUuid = null
                }
                else {
                    _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                }
                val _tmpPopularCommentAvatarType: String?
                if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                    _tmpPopularCommentAvatarType = null
                }
                else {
                    _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                }
                val _tmpStatGroup: String?
                if (_stmt.isNull(_columnIndexOfStatGroup)) {
                    _tmpStatGroup = null
                }
                else {
                    _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                }
                val _tmpSource: String?
                if (_stmt.isNull(_columnIndexOfSource)) {
                    _tmpSource = null
                }
                else {
                    _tmpSource = _stmt.getText(_columnIndexOfSource)
                }
                val _tmpIsExistSummaryContent: Boolean
                val _tmp_10: Int
                _tmp_10 = _stmt.getLong(_columnIndexOfIsExistSummaryContent).toInt()
                _tmpIsExistSummaryContent = _tmp_10 != 0
                val _tmpInAppIsOffline: Boolean
                val _tmp_11: Int
                _tmp_11 = _stmt.getLong(_columnIndexOfInAppIsOffline).toInt()
                _tmpInAppIsOffline = _tmp_11 != 0
                val _tmpInAppPosition: Int
                _tmpInAppPosition = _stmt.getLong(_columnIndexOfInAppPosition).toInt()
                val _tmpInAppTagName: String
                _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                val _tmpEntityHash: String
                _tmpEntityHash = _stmt.getText(_columnIndexOfEntityHash)
                val _tmpAuthorEntityHash: String
                _tmpAuthorEntityHash = _stmt.getText(_columnIndexOfAuthorEntityHash)
                val _tmpSubsiteEntityHash: String
                _tmpSubsiteEntityHash = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                val _tmpCounters: Embeds.EntryCounters?
                if (!_stmt.isNull(_columnIndexOfCountersComments) || !_stmt.isNull(_columnIndexOfCountersFavorites) || !_stmt.isNull(_columnIndexOfCountersReposts) || !_stmt.isNull(_columnIndexOfCountersHits) || !_stmt.isNull(_columnIndexOfCountersViews) || !_stmt.isNull(_columnIndexOfCountersReads) || !_stmt.isNull(_columnIndexOfCountersOnline)) {
                    val _tmpComments: Int
                    _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                    val _tmpFavorites: Int
                    _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                    val _tmpComments_1: Int?
                    if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                        _tmpComments_1 = null
                    }
                    else {
                        _tmpComments_1 = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                    }
                    val _tmpFavorites_1: Int
                    _tmpFavorites_1 = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                    val _tmpComments_2: Int
                    _tmpComments_2 = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                    val _tmpFavorites_2: Int?
                    if (_stmt.isNull(_columnIndexOfCountersReads)) {
                        _tmpFavorites_2 = null
                    }
                    else {
                        _tmpFavorites_2 = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                    }
                    val _tmpComments_3: Int?
                    if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                        _tmpComments_3 = null
                    }
                    else {
                        _tmpComments_3 = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                    }
                    // The counter locals are named the same way as in queryEntriesByTag, with
                    // reposts in _tmpComments_1 and online in _tmpComments_3, and they are passed
                    // in the same positions.
                    _tmpCounters = Embeds.EntryCounters(_tmpComments,_tmpFavorites,_tmpComments_1,_tmpFavorites_1,_tmpComments_2,_tmpFavorites_2,_tmpComments_3)
                }
                else {
                    _tmpCounters = null
                }
                val _tmpCommentsSeenCount: Embeds.CommentsSeenCount?
                if (!_stmt.isNull(_columnIndexOfCommentsSeenCountCount) || !_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                    val _tmpCount: Int?
                    if (_stmt.isNull(_columnIndexOfCommentsSeenCountCount)) {
                        _tmpCount = null
                    }
                    else {
                        _tmpCount = _stmt.getLong(_columnIndexOfCommentsSeenCountCount).toInt()
                    }
                    val _tmpDate_1: Long?
                    if (_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                        _tmpDate_1 = null
                    }
                    else {
                        _tmpDate_1 = _stmt.getLong(_columnIndexOfCommentsSeenCountDate)
                    }
                    _tmpCommentsSeenCount = Embeds.CommentsSeenCount(_tmpCount,_tmpDate_1)
                }
                else {
                    _tmpCommentsSeenCount = null
                }
                val _tmpRepost: DBRepost?
                if (!_stmt.isNull(_columnIndexOfRepostId) || !_stmt.isNull(_columnIndexOfRepostIsNotAvailable) || !_stmt.isNull(_columnIndexOfRepostTitle) || !_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                    val _tmpId_1: Int
                    _tmpId_1 = _stmt.getLong(_columnIndexOfRepostId).toInt()
                    val _tmpIsNotAvailable: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOfRepostIsNotAvailable).toInt()
                    _tmpIsNotAvailable = _tmp_12 != 0
                    val _tmpTitle_1: String?
                    if (_stmt.isNull(_columnIndexOfRepostTitle)) {
                        _tmpTitle_1 = null
                    }
                    else {
                        _tmpTitle_1 = _stmt.getText(_columnIndexOfRepostTitle)
                    }
                    val _tmpAuthorName: String?
                    if (_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                        _tmpAuthorName = null
                    }
                    else {
                        _tmpAuthorName = _stmt.getText(_columnIndexOfRepostAuthorName)
                    }
                    _tmpRepost = DBRepost(_tmpId_1,_tmpTitle_1,_tmpAuthorName,_tmpIsNotAvailable)
                }
                else {
                    _tmpRepost = null
                }
                val _tmpDonation: Embeds.Donation?
                if (!_stmt.isNull(_columnIndexOfDonationAmount) || !_stmt.isNull(_columnIndexOfDonationIsDonated)) {
                    val _tmpAmount: Int
                    _tmpAmount = _stmt.getLong(_columnIndexOfDonationAmount).toInt()
                    val _tmpIsDonated: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOfDonationIsDonated).toInt()
                    _tmpIsDonated = _tmp_13 != 0
                    _tmpDonation = Embeds.Donation(_tmpAmount,_tmpIsDonated)
                }
                else {
                    _tmpDonation = null
                }
                val _tmpAuthor: SubsitePojoMini?
                val _tmpKey_4: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                // A hash that is missing or was left at null gives a null author, and the entry is
                // still returned.
                _tmpAuthor = _collectionAuthor.get(_tmpKey_4)
                val _tmpSubsite: SubsitePojoMini?
                val _tmpKey_5: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                _tmpSubsite = _collectionSubsite.get(_tmpKey_5)
                val _tmpBlocksCollection: MutableList<DBBlock>
                val _tmpKey_6: String = _stmt.getText(_columnIndexOfEntityHash)
                // getValue finds this key because the first pass added it from the same row. The
                // list is the one created then, or whatever the loader stored under that key.
                _tmpBlocksCollection = _collectionBlocks.getValue(_tmpKey_6) as MutableList<DBBlock>
                val _tmpReactionCountersCollection: MutableList<ReactionCounterDb>
                val _tmpKey_7: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                _tmpReactionCountersCollection = _collectionReactionCounters.getValue(_tmpKey_7) as MutableList<ReactionCounterDb>
                // The object is built in the same positional order as in queryEntriesByTag, so a
                // change to the EntryPojoMini constructor has to be made at both call sites.
                _result = EntryPojoMini(_tmpId,_tmpAuthorId,_tmpSubsiteId,_tmpTitle,_tmpDate,_tmpDateModified,_tmpIsCommentsEnabled,_tmpIsFavorited,_tmpIsPinned,_tmpIsEditorial,_tmpIsPromoted,_tmpIsBlur,_tmpHasAllCoverBlocks,_tmpIsAudioAvailable,_tmpAudioUrl,_tmpWarningFromEditor,_tmpIsRemovedByUserRequest,_tmpIsFrozen,_tmpPopularCommentId,_tmpPopularCommentText,_tmpPopularCommentAvatarUuid,_tmpPopularCommentAvatarType,_tmpStatGroup,_tmpSource,_tmpIsExistSummaryContent,_tmpInAppIsOffline,_tmpInAppPosition,_tmpInAppTagName,_tmpEntityHash,_tmpReactionEntityHash,_tmpAuthorEntityHash,_tmpSubsiteEntityHash,_tmpCounters,_tmpCommentsSeenCount,_tmpRepost,_tmpDonation,_tmpAuthor,_tmpSubsite,_tmpBlocksCollection,_tmpReactionCountersCollection)
            }
            else {
                // When no row has this id and tag, the result is null and no exception is thrown.
                _result = null
            }
            // The return happens inside try, so the finally closes the statement before the caller
            // gets the entry or null.
            return _result
        } finally {
            _stmt.close()
        }
    }
}
