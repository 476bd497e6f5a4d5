/*
 * Loads entries from the Entries table on a caller-supplied SQLiteConnection and turns each row
 * into an EntryPOJO or EntryPojoMini, with author and subsite objects, block lists and reaction
 * counter lists attached. invoke picks one of four SELECT statements by queryIndex and binds
 * entryId as the only parameter. It then reads the same statement twice. The first pass collects
 * hash keys from every row into ArrayMaps; reset rewinds the statement; EntryDao_Impl's loaders
 * are handed those maps; the second pass maps columns and looks up related objects by the same
 * keys. Branches 0 and 1 and the else branch return one object or null, branch 2 returns a list,
 * and a finally block closes the statement on every exit.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds.CommentsSeenCount
import ru.galnelio.osnova.db.Embeds.Donation
import ru.galnelio.osnova.db.Embeds.EntryCommentEditor
import ru.galnelio.osnova.db.Embeds.EntryCounters
import ru.galnelio.osnova.db.Embeds.EntryEtcControls
import ru.galnelio.osnova.db.Embeds.Html
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePojoMini

// Entry queries run on a SQLiteConnection; queryIndex selects which query and row mapping is used.
class EntryQueryCallback(
    val entryId: Int,
    val entryDao: EntryDao_Impl,
    val queryIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Runs the query chosen by queryIndex against argument, which must be a SQLiteConnection. The
     * result is returned as Any?, so the caller must cast it: EntryPOJO? for index 0 and 1,
     * ArrayList<EntryPojoMini> for index 2, and EntryPojoMini? for any other index, so 3 and -1
     * both take the else branch. Every branch runs in the same order: prepare, bind entryId at
     * index 1, take column indexes, collect keys in a first step loop, reset, call the loaders,
     * map rows in a second step loop, and close in finally.
     */
    override fun invoke(argument: Any?): Any? {
        return when (queryIndex) {
            // Full-entry lookup by id. ORDER BY counters_views DESC LIMIT 1 means that if several
            // rows match, only the one with the highest counters_views comes back; with a single
            // matching row the ordering changes nothing. The result is an EntryPOJO, whose author
            // and subsite are DBSubsite values. Branch 2 and the else branch use the smaller
            // SubsitePojoMini instead.
            0 -> {
                // These are local copies of the constructor values. entryId is the only value
                // bound into the SQL. entryDao is the object whose loaders are called between the
                // two passes over the statement.
                val arg = entryId
                val __db = entryDao
                // The cast runs before prepare. An argument that is not a SQLiteConnection
                // therefore throws here, before any statement exists that would need closing.
                val connection = argument as SQLiteConnection
                // prepare sits outside the try, so if it throws there is no statement to close.
                // Once it returns, the finally block below closes _stmt in every case: when the
                // branch returns an entry, when it returns null, or when any read or loader
                // throws.
                val _stmt: SQLiteStatement =
                    connection.prepare("SELECT * FROM Entries WHERE id IN (?) ORDER BY counters_views DESC LIMIT 1")
                try {
                    // SQLite numbers parameters from 1, so _argIndex 1 is the only placeholder. IN
                    // (?) with a single bound value matches the same rows as id = ?. The Int
                    // entryId widens to Long with no loss, so 42 binds as 42L.
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, arg.toLong())
                    // Each branch takes its own column indexes before reading any row. Each Int is
                    // then reused for every read of that column in both step loops. Renaming or
                    // adding a column in the table therefore means editing the name list in all
                    // four branches, and also the matching reads and constructor arguments further
                    // down.
                    val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfAuthorId: Int = SQLiteStatementUtil.d(_stmt, "authorId")
                    val _columnIndexOfSubsiteId: Int = SQLiteStatementUtil.d(_stmt, "subsiteId")
                    val _columnIndexOfTitle: Int = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfDate: Int = SQLiteStatementUtil.d(_stmt, "date")
                    val _columnIndexOfDateModified: Int = SQLiteStatementUtil.d(_stmt, "dateModified")
                    val _columnIndexOfDateFavorite: Int = SQLiteStatementUtil.d(_stmt, "dateFavorite")
                    val _columnIndexOfIsCommentsEnabled: Int = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
                    val _columnIndexOfIsFavorited: Int = SQLiteStatementUtil.d(_stmt, "isFavorited")
                    val _columnIndexOfIsPinned: Int = SQLiteStatementUtil.d(_stmt, "isPinned")
                    val _columnIndexOfSubscribedToThreads: Int = SQLiteStatementUtil.d(_stmt, "subscribedToThreads")
                    val _columnIndexOfIsEditorial: Int = SQLiteStatementUtil.d(_stmt, "isEditorial")
                    val _columnIndexOfIsPromoted: Int = SQLiteStatementUtil.d(_stmt, "isPromoted")
                    val _columnIndexOfAudioUrl: Int = SQLiteStatementUtil.d(_stmt, "audioUrl")
                    val _columnIndexOfIsBlur: Int = SQLiteStatementUtil.d(_stmt, "isBlur")
                    val _columnIndexOfIsDisabledAd: Int = SQLiteStatementUtil.d(_stmt, "isDisabledAd")
                    val _columnIndexOfIsAudioAvailable: Int = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
                    // reactionEntityHash is a separate column from entityHash. Blocks are keyed by
                    // entityHash and reaction counters by reactionEntityHash. Rows that share a
                    // reactionEntityHash are therefore given the same reaction counter list even
                    // when their entityHash differs.
                    val _columnIndexOfReactionEntityHash: Int = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
                    val _columnIndexOfUrl: Int = SQLiteStatementUtil.d(_stmt, "url")
                    val _columnIndexOfWarningFromEditor: Int = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
                    val _columnIndexOfIsRemovedByUserRequest: Int = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
                    val _columnIndexOfIsFrozen: Int = SQLiteStatementUtil.d(_stmt, "isFrozen")
                    val _columnIndexOfPopularCommentId: Int = SQLiteStatementUtil.d(_stmt, "popularCommentId")
                    val _columnIndexOfPopularCommentText: Int = SQLiteStatementUtil.d(_stmt, "popularCommentText")
                    val _columnIndexOfPopularCommentAvatarUuid: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
                    val _columnIndexOfPopularCommentAvatarType: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
                    val _columnIndexOfStatGroup: Int = SQLiteStatementUtil.d(_stmt, "statGroup")
                    val _columnIndexOfSource: Int = SQLiteStatementUtil.d(_stmt, "source")
                    val _columnIndexOfIsExistSummaryContent: Int = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
                    val _columnIndexOfSummaryContent: Int = SQLiteStatementUtil.d(_stmt, "summaryContent")
                    val _columnIndexOfInAppIsOffline: Int = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
                    val _columnIndexOfInAppPosition: Int = SQLiteStatementUtil.d(_stmt, "inAppPosition")
                    val _columnIndexOfInAppTagName: Int = SQLiteStatementUtil.d(_stmt, "inAppTagName")
                    val _columnIndexOfEntityHash: Int = SQLiteStatementUtil.d(_stmt, "entityHash")
                    val _columnIndexOfAuthorEntityHash: Int = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
                    val _columnIndexOfSubsiteEntityHash: Int = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
                    // Names with a prefix (html_, counters_, commentsSeenCount_, etcControls_,
                    // commentEditor_, repost_, donation_) belong to embedded groups. The mapping
                    // below rebuilds each group into its own nested object. That object is null
                    // only when every column in the group is NULL.
                    val _columnIndexOfHtmlLayout: Int = SQLiteStatementUtil.d(_stmt, "html_layout")
                    val _columnIndexOfHtmlVersion: Int = SQLiteStatementUtil.d(_stmt, "html_version")
                    val _columnIndexOfCountersComments: Int = SQLiteStatementUtil.d(_stmt, "counters_comments")
                    val _columnIndexOfCountersFavorites: Int = SQLiteStatementUtil.d(_stmt, "counters_favorites")
                    val _columnIndexOfCountersReposts: Int = SQLiteStatementUtil.d(_stmt, "counters_reposts")
                    val _columnIndexOfCountersHits: Int = SQLiteStatementUtil.d(_stmt, "counters_hits")
                    val _columnIndexOfCountersViews: Int = SQLiteStatementUtil.d(_stmt, "counters_views")
                    val _columnIndexOfCountersReads: Int = SQLiteStatementUtil.d(_stmt, "counters_reads")
                    val _columnIndexOfCountersOnline: Int = SQLiteStatementUtil.d(_stmt, "counters_online")
                    val _columnIndexOfCount: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
                    // The _1 suffix keeps commentsSeenCount_date apart from the entry's own date,
                    // which is read through _columnIndexOfDate. Swapping the two would put the
                    // entry's date into CommentsSeenCount and the seen date into the entry.
                    val _columnIndexOfDate_1: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
                    val _columnIndexOfEditEntry: Int = SQLiteStatementUtil.d(_stmt, "etcControls_editEntry")
                    val _columnIndexOfPinContent: Int = SQLiteStatementUtil.d(_stmt, "etcControls_pinContent")
                    val _columnIndexOfUnpublishEntry: Int = SQLiteStatementUtil.d(_stmt, "etcControls_unpublishEntry")
                    val _columnIndexOfBanSubsite: Int = SQLiteStatementUtil.d(_stmt, "etcControls_banSubsite")
                    val _columnIndexOfRemove: Int = SQLiteStatementUtil.d(_stmt, "etcControls_remove")
                    val _columnIndexOfEnabled: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_enabled")
                    val _columnIndexOfWho: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_who")
                    val _columnIndexOfText: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_text")
                    val _columnIndexOfUntil: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_until")
                    val _columnIndexOfReason: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_reason")
                    val _columnIndexOfType: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_type")
                    // repost_id is held in _columnIndexOfId_1 and repost_title in
                    // _columnIndexOfTitle_1, so they do not clash with the entry's own id and
                    // title indexes. Mixing them up would build DBRepost from the entry's own id
                    // and title.
                    val _columnIndexOfId_1: Int = SQLiteStatementUtil.d(_stmt, "repost_id")
                    val _columnIndexOfIsNotAvailable: Int = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
                    val _columnIndexOfTitle_1: Int = SQLiteStatementUtil.d(_stmt, "repost_title")
                    val _columnIndexOfAuthorName: Int = SQLiteStatementUtil.d(_stmt, "repost_authorName")
                    val _columnIndexOfAmount: Int = SQLiteStatementUtil.d(_stmt, "donation_amount")
                    val _columnIndexOfIsDonated: Int = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
                    // These four lookup tables are keyed by hash text. They are filled with keys
                    // in the first pass and read in the second. The two subsite maps start each
                    // key with a null value and go to loadSubsites. The blocks map and the
                    // reaction map start each key with an empty ArrayList and go to loadBlocks and
                    // loadReactionCounters.
                    val __subsitesCollectionAuthor: ArrayMap<String, DBSubsite?> = ArrayMap<String, DBSubsite?>()
                    val __subsitesCollectionSubsite: ArrayMap<String, DBSubsite?> = ArrayMap<String, DBSubsite?>()
                    val __blocksCollectionEntityHash: ArrayMap<String, List<DBBlock>> = ArrayMap<String, List<DBBlock>>()
                    val __reactionCountersCollectionEntityHash: ArrayMap<String, List<ReactionCounterDb>> = ArrayMap<String, List<ReactionCounterDb>>()
                    // The first pass reads only the four key columns, and it does so for every row
                    // the query returns. With LIMIT 1 this loop runs at most once. Its job is to
                    // give the loaders every key before any object is built, so related data is
                    // fetched once per distinct hash rather than once per row.
                    while (_stmt.step()) {
                        val _tmpKey: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        // put overwrites any earlier value, so a hash seen on two rows still
                        // leaves one key, and its value is null. The loader therefore receives
                        // each distinct author hash exactly once.
                        __subsitesCollectionAuthor.put(_tmpKey, null as DBSubsite?)
                        val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        __subsitesCollectionSubsite.put(_tmpKey_1, null as DBSubsite?)
                        val _tmpKey_2: String = _stmt.getText(_columnIndexOfEntityHash)
                        // The containsKey test stops a second row with the same entityHash from
                        // replacing the list already stored. All rows with one entityHash then
                        // share a single list object.
                        if (!__blocksCollectionEntityHash.containsKey(_tmpKey_2)) {
                            __blocksCollectionEntityHash.put(_tmpKey_2, ArrayList<DBBlock>())
                        }
                        // Reaction counters are keyed by the reactionEntityHash column, not by
                        // entityHash. The same containsKey guard keeps one list per distinct hash.
                        val _tmpKey_3: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                        if (!__reactionCountersCollectionEntityHash.containsKey(_tmpKey_3)) {
                            __reactionCountersCollectionEntityHash.put(_tmpKey_3, ArrayList<ReactionCounterDb>())
                        }
                    }
                    // reset rewinds the statement so the second step loop starts again at the
                    // first row. Without it, the first loop has already used up the rows: step
                    // would report no row, and this branch would return null even when the entry
                    // exists. SQLite's reset keeps parameter bindings, so entryId does not need to
                    // be bound again.
                    _stmt.reset()
                    // The loaders run on the same connection between the two passes, while _stmt
                    // is reset but still open. Each one receives a map seeded with this result's
                    // keys. After they return, the second pass reads subsites back with get and
                    // lists with getValue, using the same key columns, so the keys written in the
                    // first pass must match the keys read in the second.
                    __db.loadSubsites(connection, __subsitesCollectionAuthor)
                    // Author and subsite keys sit in separate maps, even though both maps hold
                    // DBSubsite values, and each map goes to loadSubsites on its own. A hash that
                    // appears as both an author hash and a subsite hash is looked up in each map
                    // separately.
                    __db.loadSubsites(connection, __subsitesCollectionSubsite)
                    // loadBlocks and loadReactionCounters receive maps whose values are empty
                    // ArrayLists, one per distinct key. The lists that come back from getValue in
                    // the second pass are exactly what these maps hold once the loaders return.
                    __db.loadBlocks(connection, __blocksCollectionEntityHash)
                    __db.loadReactionCounters(connection, __reactionCountersCollectionEntityHash)
                    // Only the first row of the second pass is mapped, and with LIMIT 1 there is
                    // no other. If no row matched, step returns false and the branch returns null.
                    // The loaders have still run on empty maps in that case.
                    if (_stmt.step()) {
                        var _result: EntryPOJO?
                        val _tmpId: Int
                        // Integer columns are read as 64-bit values and narrowed with toInt, which
                        // keeps the low 32 bits. Values inside Int range pass through unchanged.
                        // 3000000000 would become -1294967296.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpAuthorId: Int
                        _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                        val _tmpSubsiteId: Int
                        _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                        // Every nullable column is tested with isNull before it is read, so a SQL
                        // NULL becomes Kotlin null rather than whatever getText would produce.
                        // Columns that map to non-null Kotlin fields skip this test.
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        // Dates stay as full 64-bit Long values with no toInt narrowing. A NULL
                        // date is kept as null rather than turned into a number.
                        val _tmpDate: Long?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmpDate = null
                        } else {
                            _tmpDate = _stmt.getLong(_columnIndexOfDate)
                        }
                        val _tmpDateModified: Long?
                        if (_stmt.isNull(_columnIndexOfDateModified)) {
                            _tmpDateModified = null
                        } else {
                            _tmpDateModified = _stmt.getLong(_columnIndexOfDateModified)
                        }
                        // dateFavorite is read only in branches 0 and 1. EntryPojoMini has no
                        // field for it, and branch 2 and the else branch never look up this
                        // column.
                        val _tmpDateFavorite: Long?
                        if (_stmt.isNull(_columnIndexOfDateFavorite)) {
                            _tmpDateFavorite = null
                        } else {
                            _tmpDateFavorite = _stmt.getLong(_columnIndexOfDateFavorite)
                        }
                        // Flags are stored as integers. Any non-zero value maps to true and 0 maps
                        // to false, so both 1 and 2 read as true. These columns get no isNull
                        // check, and the Kotlin Boolean is non-null.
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
                        // subscribedToThreads, url, isDisabledAd, summaryContent, html and the
                        // etcControls and commentEditor groups are read only by the EntryPOJO
                        // branches. The EntryPojoMini branches leave them out.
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
                        } else {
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
                        // reactionEntityHash is read with getText and no isNull check, so it
                        // becomes a non-null String. It is the same column used as the reaction
                        // map key in the first pass, and the same text is read again below for the
                        // lookup.
                        val _tmpReactionEntityHash: String
                        _tmpReactionEntityHash = _stmt.getText(_columnIndexOfReactionEntityHash)
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpWarningFromEditor: String?
                        if (_stmt.isNull(_columnIndexOfWarningFromEditor)) {
                            _tmpWarningFromEditor = null
                        } else {
                            _tmpWarningFromEditor = _stmt.getText(_columnIndexOfWarningFromEditor)
                        }
                        val _tmpIsRemovedByUserRequest: Boolean
                        val _tmp_9: Int
                        _tmp_9 = _stmt.getLong(_columnIndexOfIsRemovedByUserRequest).toInt()
                        _tmpIsRemovedByUserRequest = _tmp_9 != 0
                        val _tmpIsFrozen: Boolean
                        val _tmp_10: Int
                        _tmp_10 = _stmt.getLong(_columnIndexOfIsFrozen).toInt()
                        _tmpIsFrozen = _tmp_10 != 0
                        // popularCommentId stays a Long?, unlike the entry id, which is narrowed
                        // to Int. A NULL here means the entry has no popular comment id, and all
                        // four popularComment values are read independently.
                        val _tmpPopularCommentId: Long?
                        if (_stmt.isNull(_columnIndexOfPopularCommentId)) {
                            _tmpPopularCommentId = null
                        } else {
                            _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                        }
                        val _tmpPopularCommentText: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                            _tmpPopularCommentText = null
                        } else {
                            _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                        }
                        val _tmpPopularCommentAvatarUuid: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                            _tmpPopularCommentAvatarUuid = null
                        } else {
                            _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                        }
                        val _tmpPopularCommentAvatarType: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                            _tmpPopularCommentAvatarType = null
                        } else {
                            _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                        }
                        // statGroup and source are plain nullable text. They go into the POJO
                        // unchanged.
                        val _tmpStatGroup: String?
                        if (_stmt.isNull(_columnIndexOfStatGroup)) {
                            _tmpStatGroup = null
                        } else {
                            _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
                            _tmpSource = _stmt.getText(_columnIndexOfSource)
                        }
                        val _tmpIsExistSummaryContent: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _stmt.getLong(_columnIndexOfIsExistSummaryContent).toInt()
                        _tmpIsExistSummaryContent = _tmp_11 != 0
                        val _tmpSummaryContent: String?
                        if (_stmt.isNull(_columnIndexOfSummaryContent)) {
                            _tmpSummaryContent = null
                        } else {
                            _tmpSummaryContent = _stmt.getText(_columnIndexOfSummaryContent)
                        }
                        // The nullable summaryContent text goes to
                        // EntityTypeConverter.splitElements, and the List<String>? it returns is
                        // stored in the POJO. The raw text itself is not kept.
                        // isExistSummaryContent is a separate flag column and is not derived from
                        // this text.
                        val _tmpSummaryContent_1: List<String>? =
                            EntityTypeConverter.splitElements(_tmpSummaryContent)
                        val _tmpInAppIsOffline: Boolean
                        val _tmp_12: Int
                        _tmp_12 = _stmt.getLong(_columnIndexOfInAppIsOffline).toInt()
                        _tmpInAppIsOffline = _tmp_12 != 0
                        // inAppPosition and inAppTagName map to non-null fields, so they are read
                        // without an isNull check.
                        val _tmpInAppPosition: Int
                        _tmpInAppPosition = _stmt.getLong(_columnIndexOfInAppPosition).toInt()
                        val _tmpInAppTagName: String
                        _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                        // entityHash, authorEntityHash and subsiteEntityHash are stored in the
                        // POJO as well as used as lookup keys. Each is read again from the current
                        // row; the key maps only hold their keys and loaded values.
                        val _tmpEntityHash: String
                        _tmpEntityHash = _stmt.getText(_columnIndexOfEntityHash)
                        val _tmpAuthorEntityHash: String
                        _tmpAuthorEntityHash = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        val _tmpSubsiteEntityHash: String
                        _tmpSubsiteEntityHash = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        // The Html group is null only when both html_layout and html_version are
                        // NULL. If either has a value, Html is built and the other part may be
                        // null. For example, a NULL layout with a non-NULL version gives
                        // Html(null, version).
                        val _tmpHtml: Html?
                        if (_stmt.isNull(_columnIndexOfHtmlLayout) && _stmt.isNull(_columnIndexOfHtmlVersion)) {
                            _tmpHtml = null
                        } else {
                            val _tmpLayout: String?
                            if (_stmt.isNull(_columnIndexOfHtmlLayout)) {
                                _tmpLayout = null
                            } else {
                                _tmpLayout = _stmt.getText(_columnIndexOfHtmlLayout)
                            }
                            val _tmpVersion: String?
                            if (_stmt.isNull(_columnIndexOfHtmlVersion)) {
                                _tmpVersion = null
                            } else {
                                _tmpVersion = _stmt.getText(_columnIndexOfHtmlVersion)
                            }
                            _tmpHtml = Html(_tmpLayout, _tmpVersion)
                        }
                        // EntryCounters is null only when all seven counters_ columns are NULL. If
                        // any one has a value, the whole object is built. Inside it, only reposts,
                        // reads and online are nullable. Comments, favorites, hits and views are
                        // read with getLong without an isNull test, so they come out as plain
                        // Ints.
                        val _tmpCounters: EntryCounters?
                        if (_stmt.isNull(_columnIndexOfCountersComments) && _stmt.isNull(_columnIndexOfCountersFavorites) &&
                            _stmt.isNull(_columnIndexOfCountersReposts) && _stmt.isNull(_columnIndexOfCountersHits) &&
                            _stmt.isNull(_columnIndexOfCountersViews) && _stmt.isNull(_columnIndexOfCountersReads) &&
                            _stmt.isNull(_columnIndexOfCountersOnline)) {
                            _tmpCounters = null
                        } else {
                            val _tmpComments: Int
                            _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                            val _tmpFavorites: Int
                            _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                            // counters_reposts, counters_reads and counters_online keep NULL as
                            // null inside a built EntryCounters. If only counters_reads holds 5,
                            // the object is built with reads = 5 and reposts = null.
                            val _tmpReposts: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                                _tmpReposts = null
                            } else {
                                _tmpReposts = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                            }
                            val _tmpHits: Int
                            _tmpHits = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                            val _tmpViews: Int
                            _tmpViews = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                            val _tmpReads: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReads)) {
                                _tmpReads = null
                            } else {
                                _tmpReads = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                            }
                            val _tmpOnline: Int?
                            if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                                _tmpOnline = null
                            } else {
                                _tmpOnline = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                            }
                            _tmpCounters = EntryCounters(_tmpComments, _tmpFavorites, _tmpReposts,
                                _tmpHits, _tmpViews, _tmpReads, _tmpOnline)
                        }
                        // CommentsSeenCount is null when both commentsSeenCount_count and
                        // commentsSeenCount_date are NULL. Otherwise it is built, and each of its
                        // two fields is nullable on its own.
                        val _tmpCommentsSeenCount: CommentsSeenCount?
                        if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfDate_1)) {
                            _tmpCommentsSeenCount = null
                        } else {
                            val _tmpCount: Int?
                            if (_stmt.isNull(_columnIndexOfCount)) {
                                _tmpCount = null
                            } else {
                                _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
                            }
                            val _tmpDate_2: Long?
                            if (_stmt.isNull(_columnIndexOfDate_1)) {
                                _tmpDate_2 = null
                            } else {
                                _tmpDate_2 = _stmt.getLong(_columnIndexOfDate_1)
                            }
                            _tmpCommentsSeenCount = CommentsSeenCount(_tmpCount, _tmpDate_2)
                        }
                        // EntryEtcControls is null only when all five etcControls_ columns are
                        // NULL. Once built, every field is a non-null Boolean read with the same
                        // non-zero rule as the top-level flags.
                        val _tmpEtcControls: EntryEtcControls?
                        if (_stmt.isNull(_columnIndexOfEditEntry) && _stmt.isNull(_columnIndexOfPinContent) &&
                            _stmt.isNull(_columnIndexOfUnpublishEntry) && _stmt.isNull(_columnIndexOfBanSubsite) &&
                            _stmt.isNull(_columnIndexOfRemove)) {
                            _tmpEtcControls = null
                        } else {
                            val _tmpEditEntry: Boolean
                            val _tmp_13: Int
                            _tmp_13 = _stmt.getLong(_columnIndexOfEditEntry).toInt()
                            _tmpEditEntry = _tmp_13 != 0
                            val _tmpPinContent: Boolean
                            val _tmp_14: Int
                            _tmp_14 = _stmt.getLong(_columnIndexOfPinContent).toInt()
                            _tmpPinContent = _tmp_14 != 0
                            val _tmpUnpublishEntry: Boolean
                            val _tmp_15: Int
                            _tmp_15 = _stmt.getLong(_columnIndexOfUnpublishEntry).toInt()
                            _tmpUnpublishEntry = _tmp_15 != 0
                            val _tmpBanSubsite: Boolean
                            val _tmp_16: Int
                            _tmp_16 = _stmt.getLong(_columnIndexOfBanSubsite).toInt()
                            _tmpBanSubsite = _tmp_16 != 0
                            val _tmpRemove: Boolean
                            val _tmp_17: Int
                            _tmp_17 = _stmt.getLong(_columnIndexOfRemove).toInt()
                            _tmpRemove = _tmp_17 != 0
                            _tmpEtcControls = EntryEtcControls(_tmpEditEntry, _tmpPinContent,
                                _tmpUnpublishEntry, _tmpBanSubsite, _tmpRemove)
                        }
                        // EntryCommentEditor is null when all six commentEditor_ columns are NULL.
                        // Once built, enabled is a non-null Boolean, while who, text, until,
                        // reason and type stay nullable text.
                        val _tmpCommentEditor: EntryCommentEditor?
                        if (_stmt.isNull(_columnIndexOfEnabled) && _stmt.isNull(_columnIndexOfWho) &&
                            _stmt.isNull(_columnIndexOfText) && _stmt.isNull(_columnIndexOfUntil) &&
                            _stmt.isNull(_columnIndexOfReason) && _stmt.isNull(_columnIndexOfType)) {
                            _tmpCommentEditor = null
                        } else {
                            val _tmpEnabled: Boolean
                            val _tmp_18: Int
                            _tmp_18 = _stmt.getLong(_columnIndexOfEnabled).toInt()
                            _tmpEnabled = _tmp_18 != 0
                            val _tmpWho: String?
                            if (_stmt.isNull(_columnIndexOfWho)) {
                                _tmpWho = null
                            } else {
                                _tmpWho = _stmt.getText(_columnIndexOfWho)
                            }
                            val _tmpText: String?
                            if (_stmt.isNull(_columnIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _stmt.getText(_columnIndexOfText)
                            }
                            val _tmpUntil: String?
                            if (_stmt.isNull(_columnIndexOfUntil)) {
                                _tmpUntil = null
                            } else {
                                _tmpUntil = _stmt.getText(_columnIndexOfUntil)
                            }
                            val _tmpReason: String?
                            if (_stmt.isNull(_columnIndexOfReason)) {
                                _tmpReason = null
                            } else {
                                _tmpReason = _stmt.getText(_columnIndexOfReason)
                            }
                            val _tmpType: String?
                            if (_stmt.isNull(_columnIndexOfType)) {
                                _tmpType = null
                            } else {
                                _tmpType = _stmt.getText(_columnIndexOfType)
                            }
                            _tmpCommentEditor = EntryCommentEditor(_tmpEnabled, _tmpWho, _tmpText,
                                _tmpUntil, _tmpReason, _tmpType)
                        }
                        // A DBRepost is built when any of the four repost_ columns has a value.
                        // repost_id and repost_isNotAvailable are read as non-null numbers; title
                        // and authorName may be null.
                        val _tmpRepost: DBRepost?
                        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfIsNotAvailable) &&
                            _stmt.isNull(_columnIndexOfTitle_1) && _stmt.isNull(_columnIndexOfAuthorName)) {
                            _tmpRepost = null
                        } else {
                            val _tmpId_1: Int
                            _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                            val _tmpIsNotAvailable: Boolean
                            val _tmp_19: Int
                            _tmp_19 = _stmt.getLong(_columnIndexOfIsNotAvailable).toInt()
                            _tmpIsNotAvailable = _tmp_19 != 0
                            val _tmpTitle_2: String?
                            if (_stmt.isNull(_columnIndexOfTitle_1)) {
                                _tmpTitle_2 = null
                            } else {
                                _tmpTitle_2 = _stmt.getText(_columnIndexOfTitle_1)
                            }
                            val _tmpAuthorName: String?
                            if (_stmt.isNull(_columnIndexOfAuthorName)) {
                                _tmpAuthorName = null
                            } else {
                                _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
                            }
                            // The DBRepost constructor takes (id, title, authorName,
                            // isNotAvailable), which is not the order the columns are read in.
                            // Arguments are positional, so the call must follow the constructor,
                            // not the reads above.
                            _tmpRepost = DBRepost(_tmpId_1, _tmpTitle_2, _tmpAuthorName, _tmpIsNotAvailable)
                        }
                        // Donation is null when both donation_amount and donation_isDonated are
                        // NULL. Otherwise amount is a non-null Int and isDonated a non-null
                        // Boolean, both read without isNull checks.
                        val _tmpDonation: Donation?
                        if (_stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfIsDonated)) {
                            _tmpDonation = null
                        } else {
                            val _tmpAmount: Int
                            _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
                            val _tmpIsDonated: Boolean
                            val _tmp_20: Int
                            _tmp_20 = _stmt.getLong(_columnIndexOfIsDonated).toInt()
                            _tmpIsDonated = _tmp_20 != 0
                            _tmpDonation = Donation(_tmpAmount, _tmpIsDonated)
                        }
                        // The author is looked up in the author map by this row's
                        // authorEntityHash. The first pass stored null under that key, so the
                        // result stays null unless loadSubsites replaced the value. DBSubsite?
                        // allows that null.
                        val _tmpAuthorSubsite: DBSubsite?
                        val _tmp_21: String
                        _tmp_21 = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        _tmpAuthorSubsite = __subsitesCollectionAuthor.get(_tmp_21)
                        val _tmpSubsite: DBSubsite?
                        val _tmp_22: String
                        _tmp_22 = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        _tmpSubsite = __subsitesCollectionSubsite.get(_tmp_22)
                        // getValue throws NoSuchElementException when the key is absent. The first
                        // pass put an empty list under every entityHash it read, so this row's key
                        // is present as long as loadBlocks keeps the map's keys. An entry with no
                        // blocks gets that empty list, not null.
                        val _tmpBlocksCollection: List<DBBlock> = _stmt.getText(_columnIndexOfEntityHash)
                            .let { key -> __blocksCollectionEntityHash.getValue(key) }
                        // Reaction counters are fetched with the same getValue rule, keyed by
                        // reactionEntityHash. An entry with no counters gets the empty list seeded
                        // in the first pass.
                        val _tmpReactionCounters: List<ReactionCounterDb> =
                            _stmt.getText(_columnIndexOfReactionEntityHash)
                                .let { key -> __reactionCountersCollectionEntityHash.getValue(key) }
                        // EntryPOJO's arguments are positional, and their order is not the order
                        // of the reads above. For example, isDisabledAd and isAudioAvailable come
                        // after subsiteEntityHash, and reactionEntityHash comes after entityHash.
                        // Adding a field means matching the constructor's parameter order, not the
                        // column order.
                        _result = EntryPOJO(_tmpId, _tmpAuthorId, _tmpSubsiteId, _tmpTitle, _tmpDate,
                            _tmpDateModified, _tmpDateFavorite, _tmpIsCommentsEnabled, _tmpIsFavorited,
                            _tmpIsPinned, _tmpSubscribedToThreads, _tmpIsEditorial, _tmpIsPromoted,
                            _tmpAudioUrl, _tmpIsBlur, _tmpUrl, _tmpWarningFromEditor,
                            _tmpIsRemovedByUserRequest, _tmpIsFrozen, _tmpInAppIsOffline, _tmpInAppPosition,
                            _tmpInAppTagName, _tmpEntityHash, _tmpReactionEntityHash, _tmpAuthorEntityHash,
                            _tmpSubsiteEntityHash, _tmpIsDisabledAd, _tmpIsAudioAvailable, _tmpPopularCommentId,
                            _tmpPopularCommentText, _tmpPopularCommentAvatarUuid, _tmpPopularCommentAvatarType,
                            _tmpStatGroup, _tmpSource, _tmpIsExistSummaryContent, _tmpSummaryContent_1, _tmpHtml,
                            _tmpCounters, _tmpCommentsSeenCount, _tmpEtcControls, _tmpCommentEditor,
                            _tmpRepost, _tmpDonation, _tmpAuthorSubsite, _tmpSubsite, _tmpBlocksCollection,
                            _tmpReactionCounters)
                        // Returning from inside try still runs the finally block, so the statement
                        // is closed before the caller receives the entry.
                        return _result
                    } else {
                        // No row matched the id. null reaches the caller as Any?.
                        return null
                    }
                } finally {
                    // close runs after a return, after null and after any exception from
                    // prepare-bound reads or loaders. The statement is not used again after this.
                    _stmt.close()
                }
            }
            // Same id lookup as branch 0, with the same EntryPOJO mapping. The difference is the
            // SQL: plain id=? with no ORDER BY and no LIMIT.
            1 -> {
                val arg = entryId
                val __db = entryDao
                val connection = argument as SQLiteConnection
                // There is no LIMIT here, so every row with this id goes through the first pass
                // and adds its keys. Only the first row the second pass steps to is mapped, and
                // SQL sets no order for it. With a unique id this is one row either way.
                val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM Entries WHERE id=?")
                try {
                    var _argIndex = 1
                    // This is the only binding in the query, at SQLite parameter index 1, and it
                    // survives the reset below.
                    _stmt.bindLong(_argIndex, arg.toLong())
                    val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfAuthorId: Int = SQLiteStatementUtil.d(_stmt, "authorId")
                    val _columnIndexOfSubsiteId: Int = SQLiteStatementUtil.d(_stmt, "subsiteId")
                    val _columnIndexOfTitle: Int = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfDate: Int = SQLiteStatementUtil.d(_stmt, "date")
                    val _columnIndexOfDateModified: Int = SQLiteStatementUtil.d(_stmt, "dateModified")
                    val _columnIndexOfDateFavorite: Int = SQLiteStatementUtil.d(_stmt, "dateFavorite")
                    val _columnIndexOfIsCommentsEnabled: Int = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
                    val _columnIndexOfIsFavorited: Int = SQLiteStatementUtil.d(_stmt, "isFavorited")
                    val _columnIndexOfIsPinned: Int = SQLiteStatementUtil.d(_stmt, "isPinned")
                    val _columnIndexOfSubscribedToThreads: Int = SQLiteStatementUtil.d(_stmt, "subscribedToThreads")
                    val _columnIndexOfIsEditorial: Int = SQLiteStatementUtil.d(_stmt, "isEditorial")
                    val _columnIndexOfIsPromoted: Int = SQLiteStatementUtil.d(_stmt, "isPromoted")
                    val _columnIndexOfAudioUrl: Int = SQLiteStatementUtil.d(_stmt, "audioUrl")
                    val _columnIndexOfIsBlur: Int = SQLiteStatementUtil.d(_stmt, "isBlur")
                    val _columnIndexOfIsDisabledAd: Int = SQLiteStatementUtil.d(_stmt, "isDisabledAd")
                    val _columnIndexOfIsAudioAvailable: Int = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
                    val _columnIndexOfReactionEntityHash: Int = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
                    val _columnIndexOfUrl: Int = SQLiteStatementUtil.d(_stmt, "url")
                    val _columnIndexOfWarningFromEditor: Int = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
                    val _columnIndexOfIsRemovedByUserRequest: Int = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
                    val _columnIndexOfIsFrozen: Int = SQLiteStatementUtil.d(_stmt, "isFrozen")
                    val _columnIndexOfPopularCommentId: Int = SQLiteStatementUtil.d(_stmt, "popularCommentId")
                    val _columnIndexOfPopularCommentText: Int = SQLiteStatementUtil.d(_stmt, "popularCommentText")
                    val _columnIndexOfPopularCommentAvatarUuid: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
                    val _columnIndexOfPopularCommentAvatarType: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
                    val _columnIndexOfStatGroup: Int = SQLiteStatementUtil.d(_stmt, "statGroup")
                    val _columnIndexOfSource: Int = SQLiteStatementUtil.d(_stmt, "source")
                    val _columnIndexOfIsExistSummaryContent: Int = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
                    val _columnIndexOfSummaryContent: Int = SQLiteStatementUtil.d(_stmt, "summaryContent")
                    val _columnIndexOfInAppIsOffline: Int = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
                    val _columnIndexOfInAppPosition: Int = SQLiteStatementUtil.d(_stmt, "inAppPosition")
                    val _columnIndexOfInAppTagName: Int = SQLiteStatementUtil.d(_stmt, "inAppTagName")
                    val _columnIndexOfEntityHash: Int = SQLiteStatementUtil.d(_stmt, "entityHash")
                    val _columnIndexOfAuthorEntityHash: Int = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
                    val _columnIndexOfSubsiteEntityHash: Int = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
                    val _columnIndexOfHtmlLayout: Int = SQLiteStatementUtil.d(_stmt, "html_layout")
                    val _columnIndexOfHtmlVersion: Int = SQLiteStatementUtil.d(_stmt, "html_version")
                    val _columnIndexOfCountersComments: Int = SQLiteStatementUtil.d(_stmt, "counters_comments")
                    val _columnIndexOfCountersFavorites: Int = SQLiteStatementUtil.d(_stmt, "counters_favorites")
                    val _columnIndexOfCountersReposts: Int = SQLiteStatementUtil.d(_stmt, "counters_reposts")
                    val _columnIndexOfCountersHits: Int = SQLiteStatementUtil.d(_stmt, "counters_hits")
                    val _columnIndexOfCountersViews: Int = SQLiteStatementUtil.d(_stmt, "counters_views")
                    val _columnIndexOfCountersReads: Int = SQLiteStatementUtil.d(_stmt, "counters_reads")
                    val _columnIndexOfCountersOnline: Int = SQLiteStatementUtil.d(_stmt, "counters_online")
                    val _columnIndexOfCount: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
                    val _columnIndexOfDate_1: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
                    val _columnIndexOfEditEntry: Int = SQLiteStatementUtil.d(_stmt, "etcControls_editEntry")
                    val _columnIndexOfPinContent: Int = SQLiteStatementUtil.d(_stmt, "etcControls_pinContent")
                    val _columnIndexOfUnpublishEntry: Int = SQLiteStatementUtil.d(_stmt, "etcControls_unpublishEntry")
                    val _columnIndexOfBanSubsite: Int = SQLiteStatementUtil.d(_stmt, "etcControls_banSubsite")
                    val _columnIndexOfRemove: Int = SQLiteStatementUtil.d(_stmt, "etcControls_remove")
                    val _columnIndexOfEnabled: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_enabled")
                    val _columnIndexOfWho: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_who")
                    val _columnIndexOfText: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_text")
                    val _columnIndexOfUntil: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_until")
                    val _columnIndexOfReason: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_reason")
                    val _columnIndexOfType: Int = SQLiteStatementUtil.d(_stmt, "commentEditor_type")
                    val _columnIndexOfId_1: Int = SQLiteStatementUtil.d(_stmt, "repost_id")
                    val _columnIndexOfIsNotAvailable: Int = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
                    val _columnIndexOfTitle_1: Int = SQLiteStatementUtil.d(_stmt, "repost_title")
                    val _columnIndexOfAuthorName: Int = SQLiteStatementUtil.d(_stmt, "repost_authorName")
                    val _columnIndexOfAmount: Int = SQLiteStatementUtil.d(_stmt, "donation_amount")
                    val _columnIndexOfIsDonated: Int = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
                    val __subsitesCollectionAuthor: ArrayMap<String, DBSubsite?> = ArrayMap<String, DBSubsite?>()
                    val __subsitesCollectionSubsite: ArrayMap<String, DBSubsite?> = ArrayMap<String, DBSubsite?>()
                    val __blocksCollectionEntityHash: ArrayMap<String, List<DBBlock>> = ArrayMap<String, List<DBBlock>>()
                    val __reactionCountersCollectionEntityHash: ArrayMap<String, List<ReactionCounterDb>> = ArrayMap<String, List<ReactionCounterDb>>()
                    // Unlike branch 0, this loop can visit several rows when more than one row has
                    // this id. All of their author, subsite, block and reaction keys are
                    // collected, even though only one entry is mapped later.
                    while (_stmt.step()) {
                        val _tmpKey: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        __subsitesCollectionAuthor.put(_tmpKey, null as DBSubsite?)
                        val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        __subsitesCollectionSubsite.put(_tmpKey_1, null as DBSubsite?)
                        val _tmpKey_2: String = _stmt.getText(_columnIndexOfEntityHash)
                        if (!__blocksCollectionEntityHash.containsKey(_tmpKey_2)) {
                            __blocksCollectionEntityHash.put(_tmpKey_2, ArrayList<DBBlock>())
                        }
                        val _tmpKey_3: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                        if (!__reactionCountersCollectionEntityHash.containsKey(_tmpKey_3)) {
                            __reactionCountersCollectionEntityHash.put(_tmpKey_3, ArrayList<ReactionCounterDb>())
                        }
                    }
                    // This rewind is what lets the second pass see the rows again. The bound id is
                    // kept across it.
                    _stmt.reset()
                    // These are the same four loader calls as in branch 0, on DBSubsite maps. Keys
                    // from every matched row are loaded, not only those of the row that is
                    // returned.
                    __db.loadSubsites(connection, __subsitesCollectionAuthor)
                    __db.loadSubsites(connection, __subsitesCollectionSubsite)
                    __db.loadBlocks(connection, __blocksCollectionEntityHash)
                    __db.loadReactionCounters(connection, __reactionCountersCollectionEntityHash)
                    // Only one row is turned into an EntryPOJO. Any further matching rows are left
                    // unread, and their loaded data is discarded with the maps.
                    if (_stmt.step()) {
                        var _result: EntryPOJO?
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpAuthorId: Int
                        _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                        val _tmpSubsiteId: Int
                        _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpDate: Long?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmpDate = null
                        } else {
                            _tmpDate = _stmt.getLong(_columnIndexOfDate)
                        }
                        val _tmpDateModified: Long?
                        if (_stmt.isNull(_columnIndexOfDateModified)) {
                            _tmpDateModified = null
                        } else {
                            _tmpDateModified = _stmt.getLong(_columnIndexOfDateModified)
                        }
                        val _tmpDateFavorite: Long?
                        if (_stmt.isNull(_columnIndexOfDateFavorite)) {
                            _tmpDateFavorite = null
                        } else {
                            _tmpDateFavorite = _stmt.getLong(_columnIndexOfDateFavorite)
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
                        } else {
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
                        val _tmpReactionEntityHash: String
                        _tmpReactionEntityHash = _stmt.getText(_columnIndexOfReactionEntityHash)
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpWarningFromEditor: String?
                        if (_stmt.isNull(_columnIndexOfWarningFromEditor)) {
                            _tmpWarningFromEditor = null
                        } else {
                            _tmpWarningFromEditor = _stmt.getText(_columnIndexOfWarningFromEditor)
                        }
                        val _tmpIsRemovedByUserRequest: Boolean
                        val _tmp_9: Int
                        _tmp_9 = _stmt.getLong(_columnIndexOfIsRemovedByUserRequest).toInt()
                        _tmpIsRemovedByUserRequest = _tmp_9 != 0
                        val _tmpIsFrozen: Boolean
                        val _tmp_10: Int
                        _tmp_10 = _stmt.getLong(_columnIndexOfIsFrozen).toInt()
                        _tmpIsFrozen = _tmp_10 != 0
                        val _tmpPopularCommentId: Long?
                        if (_stmt.isNull(_columnIndexOfPopularCommentId)) {
                            _tmpPopularCommentId = null
                        } else {
                            _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                        }
                        val _tmpPopularCommentText: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                            _tmpPopularCommentText = null
                        } else {
                            _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                        }
                        val _tmpPopularCommentAvatarUuid: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                            _tmpPopularCommentAvatarUuid = null
                        } else {
                            _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                        }
                        val _tmpPopularCommentAvatarType: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                            _tmpPopularCommentAvatarType = null
                        } else {
                            _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                        }
                        val _tmpStatGroup: String?
                        if (_stmt.isNull(_columnIndexOfStatGroup)) {
                            _tmpStatGroup = null
                        } else {
                            _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
                            _tmpSource = _stmt.getText(_columnIndexOfSource)
                        }
                        val _tmpIsExistSummaryContent: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _stmt.getLong(_columnIndexOfIsExistSummaryContent).toInt()
                        _tmpIsExistSummaryContent = _tmp_11 != 0
                        val _tmpSummaryContent: String?
                        if (_stmt.isNull(_columnIndexOfSummaryContent)) {
                            _tmpSummaryContent = null
                        } else {
                            _tmpSummaryContent = _stmt.getText(_columnIndexOfSummaryContent)
                        }
                        val _tmpSummaryContent_1: List<String>? =
                            EntityTypeConverter.splitElements(_tmpSummaryContent)
                        val _tmpInAppIsOffline: Boolean
                        val _tmp_12: Int
                        _tmp_12 = _stmt.getLong(_columnIndexOfInAppIsOffline).toInt()
                        _tmpInAppIsOffline = _tmp_12 != 0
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
                        val _tmpHtml: Html?
                        if (_stmt.isNull(_columnIndexOfHtmlLayout) && _stmt.isNull(_columnIndexOfHtmlVersion)) {
                            _tmpHtml = null
                        } else {
                            val _tmpLayout: String?
                            if (_stmt.isNull(_columnIndexOfHtmlLayout)) {
                                _tmpLayout = null
                            } else {
                                _tmpLayout = _stmt.getText(_columnIndexOfHtmlLayout)
                            }
                            val _tmpVersion: String?
                            if (_stmt.isNull(_columnIndexOfHtmlVersion)) {
                                _tmpVersion = null
                            } else {
                                _tmpVersion = _stmt.getText(_columnIndexOfHtmlVersion)
                            }
                            _tmpHtml = Html(_tmpLayout, _tmpVersion)
                        }
                        val _tmpCounters: EntryCounters?
                        if (_stmt.isNull(_columnIndexOfCountersComments) && _stmt.isNull(_columnIndexOfCountersFavorites) &&
                            _stmt.isNull(_columnIndexOfCountersReposts) && _stmt.isNull(_columnIndexOfCountersHits) &&
                            _stmt.isNull(_columnIndexOfCountersViews) && _stmt.isNull(_columnIndexOfCountersReads) &&
                            _stmt.isNull(_columnIndexOfCountersOnline)) {
                            _tmpCounters = null
                        } else {
                            val _tmpComments: Int
                            _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                            val _tmpFavorites: Int
                            _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                            val _tmpReposts: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                                _tmpReposts = null
                            } else {
                                _tmpReposts = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                            }
                            val _tmpHits: Int
                            _tmpHits = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                            val _tmpViews: Int
                            _tmpViews = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                            val _tmpReads: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReads)) {
                                _tmpReads = null
                            } else {
                                _tmpReads = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                            }
                            val _tmpOnline: Int?
                            if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                                _tmpOnline = null
                            } else {
                                _tmpOnline = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                            }
                            _tmpCounters = EntryCounters(_tmpComments, _tmpFavorites, _tmpReposts,
                                _tmpHits, _tmpViews, _tmpReads, _tmpOnline)
                        }
                        val _tmpCommentsSeenCount: CommentsSeenCount?
                        if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfDate_1)) {
                            _tmpCommentsSeenCount = null
                        } else {
                            val _tmpCount: Int?
                            if (_stmt.isNull(_columnIndexOfCount)) {
                                _tmpCount = null
                            } else {
                                _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
                            }
                            val _tmpDate_2: Long?
                            if (_stmt.isNull(_columnIndexOfDate_1)) {
                                _tmpDate_2 = null
                            } else {
                                _tmpDate_2 = _stmt.getLong(_columnIndexOfDate_1)
                            }
                            _tmpCommentsSeenCount = CommentsSeenCount(_tmpCount, _tmpDate_2)
                        }
                        val _tmpEtcControls: EntryEtcControls?
                        if (_stmt.isNull(_columnIndexOfEditEntry) && _stmt.isNull(_columnIndexOfPinContent) &&
                            _stmt.isNull(_columnIndexOfUnpublishEntry) && _stmt.isNull(_columnIndexOfBanSubsite) &&
                            _stmt.isNull(_columnIndexOfRemove)) {
                            _tmpEtcControls = null
                        } else {
                            val _tmpEditEntry: Boolean
                            val _tmp_13: Int
                            _tmp_13 = _stmt.getLong(_columnIndexOfEditEntry).toInt()
                            _tmpEditEntry = _tmp_13 != 0
                            val _tmpPinContent: Boolean
                            val _tmp_14: Int
                            _tmp_14 = _stmt.getLong(_columnIndexOfPinContent).toInt()
                            _tmpPinContent = _tmp_14 != 0
                            val _tmpUnpublishEntry: Boolean
                            val _tmp_15: Int
                            _tmp_15 = _stmt.getLong(_columnIndexOfUnpublishEntry).toInt()
                            _tmpUnpublishEntry = _tmp_15 != 0
                            val _tmpBanSubsite: Boolean
                            val _tmp_16: Int
                            _tmp_16 = _stmt.getLong(_columnIndexOfBanSubsite).toInt()
                            _tmpBanSubsite = _tmp_16 != 0
                            val _tmpRemove: Boolean
                            val _tmp_17: Int
                            _tmp_17 = _stmt.getLong(_columnIndexOfRemove).toInt()
                            _tmpRemove = _tmp_17 != 0
                            _tmpEtcControls = EntryEtcControls(_tmpEditEntry, _tmpPinContent,
                                _tmpUnpublishEntry, _tmpBanSubsite, _tmpRemove)
                        }
                        val _tmpCommentEditor: EntryCommentEditor?
                        if (_stmt.isNull(_columnIndexOfEnabled) && _stmt.isNull(_columnIndexOfWho) &&
                            _stmt.isNull(_columnIndexOfText) && _stmt.isNull(_columnIndexOfUntil) &&
                            _stmt.isNull(_columnIndexOfReason) && _stmt.isNull(_columnIndexOfType)) {
                            _tmpCommentEditor = null
                        } else {
                            val _tmpEnabled: Boolean
                            val _tmp_18: Int
                            _tmp_18 = _stmt.getLong(_columnIndexOfEnabled).toInt()
                            _tmpEnabled = _tmp_18 != 0
                            val _tmpWho: String?
                            if (_stmt.isNull(_columnIndexOfWho)) {
                                _tmpWho = null
                            } else {
                                _tmpWho = _stmt.getText(_columnIndexOfWho)
                            }
                            val _tmpText: String?
                            if (_stmt.isNull(_columnIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _stmt.getText(_columnIndexOfText)
                            }
                            val _tmpUntil: String?
                            if (_stmt.isNull(_columnIndexOfUntil)) {
                                _tmpUntil = null
                            } else {
                                _tmpUntil = _stmt.getText(_columnIndexOfUntil)
                            }
                            val _tmpReason: String?
                            if (_stmt.isNull(_columnIndexOfReason)) {
                                _tmpReason = null
                            } else {
                                _tmpReason = _stmt.getText(_columnIndexOfReason)
                            }
                            val _tmpType: String?
                            if (_stmt.isNull(_columnIndexOfType)) {
                                _tmpType = null
                            } else {
                                _tmpType = _stmt.getText(_columnIndexOfType)
                            }
                            _tmpCommentEditor = EntryCommentEditor(_tmpEnabled, _tmpWho, _tmpText,
                                _tmpUntil, _tmpReason, _tmpType)
                        }
                        // The repost group follows the same all-NULL rule as in branch 0. One
                        // non-NULL repost_ column is enough to produce a DBRepost.
                        val _tmpRepost: DBRepost?
                        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfIsNotAvailable) &&
                            _stmt.isNull(_columnIndexOfTitle_1) && _stmt.isNull(_columnIndexOfAuthorName)) {
                            _tmpRepost = null
                        } else {
                            val _tmpId_1: Int
                            _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                            val _tmpIsNotAvailable: Boolean
                            val _tmp_19: Int
                            _tmp_19 = _stmt.getLong(_columnIndexOfIsNotAvailable).toInt()
                            _tmpIsNotAvailable = _tmp_19 != 0
                            val _tmpTitle_2: String?
                            if (_stmt.isNull(_columnIndexOfTitle_1)) {
                                _tmpTitle_2 = null
                            } else {
                                _tmpTitle_2 = _stmt.getText(_columnIndexOfTitle_1)
                            }
                            val _tmpAuthorName: String?
                            if (_stmt.isNull(_columnIndexOfAuthorName)) {
                                _tmpAuthorName = null
                            } else {
                                _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
                            }
                            _tmpRepost = DBRepost(_tmpId_1, _tmpTitle_2, _tmpAuthorName, _tmpIsNotAvailable)
                        }
                        val _tmpDonation: Donation?
                        if (_stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfIsDonated)) {
                            _tmpDonation = null
                        } else {
                            val _tmpAmount: Int
                            _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
                            val _tmpIsDonated: Boolean
                            val _tmp_20: Int
                            _tmp_20 = _stmt.getLong(_columnIndexOfIsDonated).toInt()
                            _tmpIsDonated = _tmp_20 != 0
                            _tmpDonation = Donation(_tmpAmount, _tmpIsDonated)
                        }
                        val _tmpAuthorSubsite: DBSubsite?
                        val _tmp_21: String
                        _tmp_21 = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        _tmpAuthorSubsite = __subsitesCollectionAuthor.get(_tmp_21)
                        val _tmpSubsite: DBSubsite?
                        val _tmp_22: String
                        _tmp_22 = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        _tmpSubsite = __subsitesCollectionSubsite.get(_tmp_22)
                        val _tmpBlocksCollection: List<DBBlock> = _stmt.getText(_columnIndexOfEntityHash)
                            .let { key -> __blocksCollectionEntityHash.getValue(key) }
                        val _tmpReactionCounters: List<ReactionCounterDb> =
                            _stmt.getText(_columnIndexOfReactionEntityHash)
                                .let { key -> __reactionCountersCollectionEntityHash.getValue(key) }
                        // This uses the same positional EntryPOJO call as branch 0, so a change to
                        // EntryPOJO's parameters must be made in both branches.
                        _result = EntryPOJO(_tmpId, _tmpAuthorId, _tmpSubsiteId, _tmpTitle, _tmpDate,
                            _tmpDateModified, _tmpDateFavorite, _tmpIsCommentsEnabled, _tmpIsFavorited,
                            _tmpIsPinned, _tmpSubscribedToThreads, _tmpIsEditorial, _tmpIsPromoted,
                            _tmpAudioUrl, _tmpIsBlur, _tmpUrl, _tmpWarningFromEditor,
                            _tmpIsRemovedByUserRequest, _tmpIsFrozen, _tmpInAppIsOffline, _tmpInAppPosition,
                            _tmpInAppTagName, _tmpEntityHash, _tmpReactionEntityHash, _tmpAuthorEntityHash,
                            _tmpSubsiteEntityHash, _tmpIsDisabledAd, _tmpIsAudioAvailable, _tmpPopularCommentId,
                            _tmpPopularCommentText, _tmpPopularCommentAvatarUuid, _tmpPopularCommentAvatarType,
                            _tmpStatGroup, _tmpSource, _tmpIsExistSummaryContent, _tmpSummaryContent_1, _tmpHtml,
                            _tmpCounters, _tmpCommentsSeenCount, _tmpEtcControls, _tmpCommentEditor,
                            _tmpRepost, _tmpDonation, _tmpAuthorSubsite, _tmpSubsite, _tmpBlocksCollection,
                            _tmpReactionCounters)
                        // The finally block below closes the statement before this value reaches
                        // the caller.
                        return _result
                    } else {
                        // No row has this id.
                        return null
                    }
                } finally {
                    // Closes the statement on both returns and on any exception.
                    _stmt.close()
                }
            }
            // Lists the entries whose repost_id equals entryId, so here entryId is the reposted
            // entry's id, not the id of the rows returned. Each row becomes an EntryPojoMini, and
            // the branch returns a list rather than a single value.
            2 -> {
                val arg = entryId
                val __db = entryDao
                val connection = argument as SQLiteConnection
                val _stmt: SQLiteStatement =
                    connection.prepare("SELECT * FROM Entries WHERE repost_id = ? AND inAppTagName = \"\" ORDER BY date DESC")
                try {
                    var _argIndex = 1
                    // entryId is compared with repost_id, not with id.
                    _stmt.bindLong(_argIndex, arg.toLong())
                    // This column set is smaller than in branches 0 and 1. It has no dateFavorite,
                    // subscribedToThreads, isDisabledAd, url, summaryContent, html, etcControls or
                    // commentEditor columns, and it adds hasAllCoverBlocks. The else branch reads
                    // the same set.
                    val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfAuthorId: Int = SQLiteStatementUtil.d(_stmt, "authorId")
                    val _columnIndexOfSubsiteId: Int = SQLiteStatementUtil.d(_stmt, "subsiteId")
                    val _columnIndexOfTitle: Int = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfDate: Int = SQLiteStatementUtil.d(_stmt, "date")
                    val _columnIndexOfDateModified: Int = SQLiteStatementUtil.d(_stmt, "dateModified")
                    val _columnIndexOfIsCommentsEnabled: Int = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
                    val _columnIndexOfIsFavorited: Int = SQLiteStatementUtil.d(_stmt, "isFavorited")
                    val _columnIndexOfIsPinned: Int = SQLiteStatementUtil.d(_stmt, "isPinned")
                    val _columnIndexOfIsEditorial: Int = SQLiteStatementUtil.d(_stmt, "isEditorial")
                    val _columnIndexOfIsPromoted: Int = SQLiteStatementUtil.d(_stmt, "isPromoted")
                    val _columnIndexOfAudioUrl: Int = SQLiteStatementUtil.d(_stmt, "audioUrl")
                    val _columnIndexOfIsBlur: Int = SQLiteStatementUtil.d(_stmt, "isBlur")
                    val _columnIndexOfIsAudioAvailable: Int = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
                    // hasAllCoverBlocks is read only in the EntryPojoMini branches. It becomes a
                    // non-null Boolean with the non-zero rule.
                    val _columnIndexOfHasAllCoverBlocks: Int = SQLiteStatementUtil.d(_stmt, "hasAllCoverBlocks")
                    val _columnIndexOfReactionEntityHash: Int = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
                    val _columnIndexOfWarningFromEditor: Int = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
                    val _columnIndexOfIsRemovedByUserRequest: Int = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
                    val _columnIndexOfIsFrozen: Int = SQLiteStatementUtil.d(_stmt, "isFrozen")
                    val _columnIndexOfPopularCommentId: Int = SQLiteStatementUtil.d(_stmt, "popularCommentId")
                    val _columnIndexOfPopularCommentText: Int = SQLiteStatementUtil.d(_stmt, "popularCommentText")
                    val _columnIndexOfPopularCommentAvatarUuid: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
                    val _columnIndexOfPopularCommentAvatarType: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
                    val _columnIndexOfStatGroup: Int = SQLiteStatementUtil.d(_stmt, "statGroup")
                    val _columnIndexOfSource: Int = SQLiteStatementUtil.d(_stmt, "source")
                    val _columnIndexOfIsExistSummaryContent: Int = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
                    val _columnIndexOfInAppIsOffline: Int = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
                    val _columnIndexOfInAppPosition: Int = SQLiteStatementUtil.d(_stmt, "inAppPosition")
                    val _columnIndexOfInAppTagName: Int = SQLiteStatementUtil.d(_stmt, "inAppTagName")
                    val _columnIndexOfEntityHash: Int = SQLiteStatementUtil.d(_stmt, "entityHash")
                    val _columnIndexOfAuthorEntityHash: Int = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
                    val _columnIndexOfSubsiteEntityHash: Int = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
                    val _columnIndexOfCountersComments: Int = SQLiteStatementUtil.d(_stmt, "counters_comments")
                    val _columnIndexOfCountersFavorites: Int = SQLiteStatementUtil.d(_stmt, "counters_favorites")
                    val _columnIndexOfCountersReposts: Int = SQLiteStatementUtil.d(_stmt, "counters_reposts")
                    val _columnIndexOfCountersHits: Int = SQLiteStatementUtil.d(_stmt, "counters_hits")
                    val _columnIndexOfCountersViews: Int = SQLiteStatementUtil.d(_stmt, "counters_views")
                    val _columnIndexOfCountersReads: Int = SQLiteStatementUtil.d(_stmt, "counters_reads")
                    val _columnIndexOfCountersOnline: Int = SQLiteStatementUtil.d(_stmt, "counters_online")
                    val _columnIndexOfCount: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
                    val _columnIndexOfDate_1: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
                    val _columnIndexOfId_1: Int = SQLiteStatementUtil.d(_stmt, "repost_id")
                    val _columnIndexOfIsNotAvailable: Int = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
                    val _columnIndexOfTitle_1: Int = SQLiteStatementUtil.d(_stmt, "repost_title")
                    val _columnIndexOfAuthorName: Int = SQLiteStatementUtil.d(_stmt, "repost_authorName")
                    val _columnIndexOfAmount: Int = SQLiteStatementUtil.d(_stmt, "donation_amount")
                    val _columnIndexOfIsDonated: Int = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
                    // Author and subsite maps here hold SubsitePojoMini rather than DBSubsite, and
                    // they go to loadSubsitePojos instead of loadSubsites. The block and reaction
                    // maps keep the same types as in the EntryPOJO branches.
                    val __subsitesCollectionAuthor: ArrayMap<String, SubsitePojoMini?> = ArrayMap<String, SubsitePojoMini?>()
                    val __subsitesCollectionSubsite: ArrayMap<String, SubsitePojoMini?> = ArrayMap<String, SubsitePojoMini?>()
                    val __blocksCollectionEntityHash: ArrayMap<String, List<DBBlock>> = ArrayMap<String, List<DBBlock>>()
                    val __reactionCountersCollectionEntityHash: ArrayMap<String, List<ReactionCounterDb>> = ArrayMap<String, List<ReactionCounterDb>>()
                    // This pass usually sees many rows. The maps keep one key per distinct hash,
                    // so if three reposts share one author hash, the author map gets one key and
                    // the loader is asked for that author once.
                    while (_stmt.step()) {
                        val _tmpKey: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        __subsitesCollectionAuthor.put(_tmpKey, null as SubsitePojoMini?)
                        val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        __subsitesCollectionSubsite.put(_tmpKey_1, null as SubsitePojoMini?)
                        val _tmpKey_2: String = _stmt.getText(_columnIndexOfEntityHash)
                        if (!__blocksCollectionEntityHash.containsKey(_tmpKey_2)) {
                            __blocksCollectionEntityHash.put(_tmpKey_2, ArrayList<DBBlock>())
                        }
                        val _tmpKey_3: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                        if (!__reactionCountersCollectionEntityHash.containsKey(_tmpKey_3)) {
                            __reactionCountersCollectionEntityHash.put(_tmpKey_3, ArrayList<ReactionCounterDb>())
                        }
                    }
                    // Here the second pass needs every row again, not just the first, so the
                    // rewind must happen before the loop below.
                    _stmt.reset()
                    // The loaders receive the keys of every repost found. Each map is read with
                    // get or getValue once per row in the loop below.
                    __db.loadSubsitePojos(connection, __subsitesCollectionAuthor)
                    __db.loadSubsitePojos(connection, __subsitesCollectionSubsite)
                    __db.loadBlocks(connection, __blocksCollectionEntityHash)
                    __db.loadReactionCounters(connection, __reactionCountersCollectionEntityHash)
                    // The list starts empty and is returned even when no row matched, so this
                    // branch never returns null.
                    val _result: ArrayList<EntryPojoMini> = ArrayList<EntryPojoMini>()
                    // Every row is mapped and appended, in the order the query returns them, which
                    // is newest date first.
                    while (_stmt.step()) {
                        var _item: EntryPojoMini
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpAuthorId: Int
                        _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                        val _tmpSubsiteId: Int
                        _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpDate: Long?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmpDate = null
                        } else {
                            _tmpDate = _stmt.getLong(_columnIndexOfDate)
                        }
                        val _tmpDateModified: Long?
                        if (_stmt.isNull(_columnIndexOfDateModified)) {
                            _tmpDateModified = null
                        } else {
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
                        } else {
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
                        } else {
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
                        } else {
                            _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                        }
                        val _tmpPopularCommentText: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                            _tmpPopularCommentText = null
                        } else {
                            _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                        }
                        val _tmpPopularCommentAvatarUuid: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                            _tmpPopularCommentAvatarUuid = null
                        } else {
                            _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                        }
                        val _tmpPopularCommentAvatarType: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                            _tmpPopularCommentAvatarType = null
                        } else {
                            _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                        }
                        val _tmpStatGroup: String?
                        if (_stmt.isNull(_columnIndexOfStatGroup)) {
                            _tmpStatGroup = null
                        } else {
                            _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
                            _tmpSource = _stmt.getText(_columnIndexOfSource)
                        }
                        // isExistSummaryContent is read as a flag, but this branch does not read
                        // the summaryContent text itself.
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
                        // This is a second name for the same reactionEntityHash string read
                        // earlier. The EntryPojoMini call below passes this alias where the else
                        // branch passes the original value.
                        val _tmpReactionEntityHash_1: String
                        _tmpReactionEntityHash_1 = _tmpReactionEntityHash
                        val _tmpAuthorEntityHash: String
                        _tmpAuthorEntityHash = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        val _tmpSubsiteEntityHash: String
                        _tmpSubsiteEntityHash = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        val _tmpCounters: EntryCounters?
                        if (_stmt.isNull(_columnIndexOfCountersComments) && _stmt.isNull(_columnIndexOfCountersFavorites) &&
                            _stmt.isNull(_columnIndexOfCountersReposts) && _stmt.isNull(_columnIndexOfCountersHits) &&
                            _stmt.isNull(_columnIndexOfCountersViews) && _stmt.isNull(_columnIndexOfCountersReads) &&
                            _stmt.isNull(_columnIndexOfCountersOnline)) {
                            _tmpCounters = null
                        } else {
                            val _tmpComments: Int
                            _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                            val _tmpFavorites: Int
                            _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                            val _tmpReposts: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                                _tmpReposts = null
                            } else {
                                _tmpReposts = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                            }
                            val _tmpHits: Int
                            _tmpHits = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                            val _tmpViews: Int
                            _tmpViews = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                            val _tmpReads: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReads)) {
                                _tmpReads = null
                            } else {
                                _tmpReads = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                            }
                            val _tmpOnline: Int?
                            if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                                _tmpOnline = null
                            } else {
                                _tmpOnline = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                            }
                            _tmpCounters = EntryCounters(_tmpComments, _tmpFavorites, _tmpReposts,
                                _tmpHits, _tmpViews, _tmpReads, _tmpOnline)
                        }
                        val _tmpCommentsSeenCount: CommentsSeenCount?
                        if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfDate_1)) {
                            _tmpCommentsSeenCount = null
                        } else {
                            val _tmpCount: Int?
                            if (_stmt.isNull(_columnIndexOfCount)) {
                                _tmpCount = null
                            } else {
                                _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
                            }
                            val _tmpDate_2: Long?
                            if (_stmt.isNull(_columnIndexOfDate_1)) {
                                _tmpDate_2 = null
                            } else {
                                _tmpDate_2 = _stmt.getLong(_columnIndexOfDate_1)
                            }
                            _tmpCommentsSeenCount = CommentsSeenCount(_tmpCount, _tmpDate_2)
                        }
                        val _tmpRepost: DBRepost?
                        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfIsNotAvailable) &&
                            _stmt.isNull(_columnIndexOfTitle_1) && _stmt.isNull(_columnIndexOfAuthorName)) {
                            _tmpRepost = null
                        } else {
                            val _tmpId_1: Int
                            _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                            val _tmpIsNotAvailable: Boolean
                            val _tmp_12: Int
                            _tmp_12 = _stmt.getLong(_columnIndexOfIsNotAvailable).toInt()
                            _tmpIsNotAvailable = _tmp_12 != 0
                            val _tmpTitle_2: String?
                            if (_stmt.isNull(_columnIndexOfTitle_1)) {
                                _tmpTitle_2 = null
                            } else {
                                _tmpTitle_2 = _stmt.getText(_columnIndexOfTitle_1)
                            }
                            val _tmpAuthorName: String?
                            if (_stmt.isNull(_columnIndexOfAuthorName)) {
                                _tmpAuthorName = null
                            } else {
                                _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
                            }
                            _tmpRepost = DBRepost(_tmpId_1, _tmpTitle_2, _tmpAuthorName, _tmpIsNotAvailable)
                        }
                        val _tmpDonation: Donation?
                        if (_stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfIsDonated)) {
                            _tmpDonation = null
                        } else {
                            val _tmpAmount: Int
                            _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
                            val _tmpIsDonated: Boolean
                            val _tmp_13: Int
                            _tmp_13 = _stmt.getLong(_columnIndexOfIsDonated).toInt()
                            _tmpIsDonated = _tmp_13 != 0
                            _tmpDonation = Donation(_tmpAmount, _tmpIsDonated)
                        }
                        // The author is looked up by authorEntityHash. The value is null unless
                        // loadSubsitePojos replaced the null seeded in the first pass.
                        val _tmpAuthorSubsite: SubsitePojoMini?
                        val _tmp_14: String
                        _tmp_14 = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        _tmpAuthorSubsite = __subsitesCollectionAuthor.get(_tmp_14)
                        val _tmpSubsite: SubsitePojoMini?
                        val _tmp_15: String
                        _tmp_15 = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        _tmpSubsite = __subsitesCollectionSubsite.get(_tmp_15)
                        // Rows with the same entityHash, or the same reactionEntityHash, receive
                        // the same list object from the map. Several items in the returned list
                        // can share one block or counter list, so changing it through one entry
                        // shows up in the others.
                        val _tmpBlocksCollection: List<DBBlock> = _stmt.getText(_columnIndexOfEntityHash)
                            .let { key -> __blocksCollectionEntityHash.getValue(key) }
                        val _tmpReactionCounters: List<ReactionCounterDb> =
                            _stmt.getText(_columnIndexOfReactionEntityHash)
                                .let { key -> __reactionCountersCollectionEntityHash.getValue(key) }
                        // EntryPojoMini also takes positional arguments in its own order.
                        // hasAllCoverBlocks sits between isBlur and isAudioAvailable, and audioUrl
                        // comes after them.
                        _item = EntryPojoMini(_tmpId, _tmpAuthorId, _tmpSubsiteId, _tmpTitle, _tmpDate,
                            _tmpDateModified, _tmpIsCommentsEnabled, _tmpIsFavorited, _tmpIsPinned,
                            _tmpIsEditorial, _tmpIsPromoted, _tmpIsBlur, _tmpHasAllCoverBlocks, _tmpIsAudioAvailable,
                            _tmpAudioUrl, _tmpWarningFromEditor, _tmpIsRemovedByUserRequest, _tmpIsFrozen,
                            _tmpPopularCommentId, _tmpPopularCommentText, _tmpPopularCommentAvatarUuid,
                            _tmpPopularCommentAvatarType, _tmpStatGroup, _tmpSource,
                            _tmpIsExistSummaryContent, _tmpInAppIsOffline, _tmpInAppPosition, _tmpInAppTagName,
                            _tmpEntityHash, _tmpReactionEntityHash_1, _tmpAuthorEntityHash, _tmpSubsiteEntityHash,
                            _tmpCounters, _tmpCommentsSeenCount, _tmpRepost, _tmpDonation, _tmpAuthorSubsite,
                            _tmpSubsite, _tmpBlocksCollection, _tmpReactionCounters)
                        // Items are appended in step order, so the list follows the query's ORDER
                        // BY.
                        _result.add(_item)
                    }
                    // Returns the list, which is empty when no repost matched. finally still
                    // closes the statement first.
                    return _result
                } finally {
                    // Closes the statement after the list is built or after any failure.
                    _stmt.close()
                }
            }
            else -> {
                // Default branch, for any queryIndex other than 0, 1 or 2. It returns at most one
                // EntryPojoMini looked up by id, using the smaller column set and SubsitePojoMini
                // relations from branch 2.
                val arg = entryId
                val __db = entryDao
                val connection = argument as SQLiteConnection
                // LIMIT 1 without ORDER BY: if several rows matched, SQL sets no rule for which
                // one is returned. With a unique id exactly one row or none comes back.
                val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM Entries WHERE id IN (?) LIMIT 1")
                try {
                    var _argIndex = 1
                    // Binds entryId at parameter index 1 for the id match.
                    _stmt.bindLong(_argIndex, arg.toLong())
                    val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
                    val _columnIndexOfAuthorId: Int = SQLiteStatementUtil.d(_stmt, "authorId")
                    val _columnIndexOfSubsiteId: Int = SQLiteStatementUtil.d(_stmt, "subsiteId")
                    val _columnIndexOfTitle: Int = SQLiteStatementUtil.d(_stmt, "title")
                    val _columnIndexOfDate: Int = SQLiteStatementUtil.d(_stmt, "date")
                    val _columnIndexOfDateModified: Int = SQLiteStatementUtil.d(_stmt, "dateModified")
                    val _columnIndexOfIsCommentsEnabled: Int = SQLiteStatementUtil.d(_stmt, "isCommentsEnabled")
                    val _columnIndexOfIsFavorited: Int = SQLiteStatementUtil.d(_stmt, "isFavorited")
                    val _columnIndexOfIsPinned: Int = SQLiteStatementUtil.d(_stmt, "isPinned")
                    val _columnIndexOfIsEditorial: Int = SQLiteStatementUtil.d(_stmt, "isEditorial")
                    val _columnIndexOfIsPromoted: Int = SQLiteStatementUtil.d(_stmt, "isPromoted")
                    val _columnIndexOfAudioUrl: Int = SQLiteStatementUtil.d(_stmt, "audioUrl")
                    val _columnIndexOfIsBlur: Int = SQLiteStatementUtil.d(_stmt, "isBlur")
                    val _columnIndexOfIsAudioAvailable: Int = SQLiteStatementUtil.d(_stmt, "isAudioAvailable")
                    val _columnIndexOfHasAllCoverBlocks: Int = SQLiteStatementUtil.d(_stmt, "hasAllCoverBlocks")
                    val _columnIndexOfReactionEntityHash: Int = SQLiteStatementUtil.d(_stmt, "reactionEntityHash")
                    val _columnIndexOfWarningFromEditor: Int = SQLiteStatementUtil.d(_stmt, "warningFromEditor")
                    val _columnIndexOfIsRemovedByUserRequest: Int = SQLiteStatementUtil.d(_stmt, "isRemovedByUserRequest")
                    val _columnIndexOfIsFrozen: Int = SQLiteStatementUtil.d(_stmt, "isFrozen")
                    val _columnIndexOfPopularCommentId: Int = SQLiteStatementUtil.d(_stmt, "popularCommentId")
                    val _columnIndexOfPopularCommentText: Int = SQLiteStatementUtil.d(_stmt, "popularCommentText")
                    val _columnIndexOfPopularCommentAvatarUuid: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarUuid")
                    val _columnIndexOfPopularCommentAvatarType: Int = SQLiteStatementUtil.d(_stmt, "popularCommentAvatarType")
                    val _columnIndexOfStatGroup: Int = SQLiteStatementUtil.d(_stmt, "statGroup")
                    val _columnIndexOfSource: Int = SQLiteStatementUtil.d(_stmt, "source")
                    val _columnIndexOfIsExistSummaryContent: Int = SQLiteStatementUtil.d(_stmt, "isExistSummaryContent")
                    val _columnIndexOfInAppIsOffline: Int = SQLiteStatementUtil.d(_stmt, "inAppIsOffline")
                    val _columnIndexOfInAppPosition: Int = SQLiteStatementUtil.d(_stmt, "inAppPosition")
                    val _columnIndexOfInAppTagName: Int = SQLiteStatementUtil.d(_stmt, "inAppTagName")
                    val _columnIndexOfEntityHash: Int = SQLiteStatementUtil.d(_stmt, "entityHash")
                    val _columnIndexOfAuthorEntityHash: Int = SQLiteStatementUtil.d(_stmt, "authorEntityHash")
                    val _columnIndexOfSubsiteEntityHash: Int = SQLiteStatementUtil.d(_stmt, "subsiteEntityHash")
                    val _columnIndexOfCountersComments: Int = SQLiteStatementUtil.d(_stmt, "counters_comments")
                    val _columnIndexOfCountersFavorites: Int = SQLiteStatementUtil.d(_stmt, "counters_favorites")
                    val _columnIndexOfCountersReposts: Int = SQLiteStatementUtil.d(_stmt, "counters_reposts")
                    val _columnIndexOfCountersHits: Int = SQLiteStatementUtil.d(_stmt, "counters_hits")
                    val _columnIndexOfCountersViews: Int = SQLiteStatementUtil.d(_stmt, "counters_views")
                    val _columnIndexOfCountersReads: Int = SQLiteStatementUtil.d(_stmt, "counters_reads")
                    val _columnIndexOfCountersOnline: Int = SQLiteStatementUtil.d(_stmt, "counters_online")
                    val _columnIndexOfCount: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_count")
                    val _columnIndexOfDate_1: Int = SQLiteStatementUtil.d(_stmt, "commentsSeenCount_date")
                    val _columnIndexOfId_1: Int = SQLiteStatementUtil.d(_stmt, "repost_id")
                    val _columnIndexOfIsNotAvailable: Int = SQLiteStatementUtil.d(_stmt, "repost_isNotAvailable")
                    val _columnIndexOfTitle_1: Int = SQLiteStatementUtil.d(_stmt, "repost_title")
                    val _columnIndexOfAuthorName: Int = SQLiteStatementUtil.d(_stmt, "repost_authorName")
                    val _columnIndexOfAmount: Int = SQLiteStatementUtil.d(_stmt, "donation_amount")
                    val _columnIndexOfIsDonated: Int = SQLiteStatementUtil.d(_stmt, "donation_isDonated")
                    // These use the same map types as branch 2: SubsitePojoMini for author and
                    // subsite, and lists for blocks and reaction counters.
                    val __subsitesCollectionAuthor: ArrayMap<String, SubsitePojoMini?> = ArrayMap<String, SubsitePojoMini?>()
                    val __subsitesCollectionSubsite: ArrayMap<String, SubsitePojoMini?> = ArrayMap<String, SubsitePojoMini?>()
                    val __blocksCollectionEntityHash: ArrayMap<String, List<DBBlock>> = ArrayMap<String, List<DBBlock>>()
                    val __reactionCountersCollectionEntityHash: ArrayMap<String, List<ReactionCounterDb>> = ArrayMap<String, List<ReactionCounterDb>>()
                    // With LIMIT 1 this loop collects keys from at most one row before the loaders
                    // run.
                    while (_stmt.step()) {
                        val _tmpKey: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        __subsitesCollectionAuthor.put(_tmpKey, null as SubsitePojoMini?)
                        val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        __subsitesCollectionSubsite.put(_tmpKey_1, null as SubsitePojoMini?)
                        val _tmpKey_2: String = _stmt.getText(_columnIndexOfEntityHash)
                        if (!__blocksCollectionEntityHash.containsKey(_tmpKey_2)) {
                            __blocksCollectionEntityHash.put(_tmpKey_2, ArrayList<DBBlock>())
                        }
                        val _tmpKey_3: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                        if (!__reactionCountersCollectionEntityHash.containsKey(_tmpKey_3)) {
                            __reactionCountersCollectionEntityHash.put(_tmpKey_3, ArrayList<ReactionCounterDb>())
                        }
                    }
                    // This rewind is needed before the single row can be read a second time for
                    // mapping.
                    _stmt.reset()
                    // loadSubsitePojos fills the mini subsite maps, as in branch 2. Blocks and
                    // reaction counters use the same loaders as every other branch.
                    __db.loadSubsitePojos(connection, __subsitesCollectionAuthor)
                    __db.loadSubsitePojos(connection, __subsitesCollectionSubsite)
                    __db.loadBlocks(connection, __blocksCollectionEntityHash)
                    __db.loadReactionCounters(connection, __reactionCountersCollectionEntityHash)
                    // Maps the single row if it exists. Otherwise the else path returns null.
                    if (_stmt.step()) {
                        var _result: EntryPojoMini?
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpAuthorId: Int
                        _tmpAuthorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                        val _tmpSubsiteId: Int
                        _tmpSubsiteId = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpDate: Long?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmpDate = null
                        } else {
                            _tmpDate = _stmt.getLong(_columnIndexOfDate)
                        }
                        val _tmpDateModified: Long?
                        if (_stmt.isNull(_columnIndexOfDateModified)) {
                            _tmpDateModified = null
                        } else {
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
                        } else {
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
                        // hasAllCoverBlocks follows the non-zero rule, as in branch 2.
                        val _tmpHasAllCoverBlocks: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _stmt.getLong(_columnIndexOfHasAllCoverBlocks).toInt()
                        _tmpHasAllCoverBlocks = _tmp_7 != 0
                        val _tmpReactionEntityHash: String
                        _tmpReactionEntityHash = _stmt.getText(_columnIndexOfReactionEntityHash)
                        val _tmpWarningFromEditor: String?
                        if (_stmt.isNull(_columnIndexOfWarningFromEditor)) {
                            _tmpWarningFromEditor = null
                        } else {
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
                        } else {
                            _tmpPopularCommentId = _stmt.getLong(_columnIndexOfPopularCommentId)
                        }
                        val _tmpPopularCommentText: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentText)) {
                            _tmpPopularCommentText = null
                        } else {
                            _tmpPopularCommentText = _stmt.getText(_columnIndexOfPopularCommentText)
                        }
                        val _tmpPopularCommentAvatarUuid: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarUuid)) {
                            _tmpPopularCommentAvatarUuid = null
                        } else {
                            _tmpPopularCommentAvatarUuid = _stmt.getText(_columnIndexOfPopularCommentAvatarUuid)
                        }
                        val _tmpPopularCommentAvatarType: String?
                        if (_stmt.isNull(_columnIndexOfPopularCommentAvatarType)) {
                            _tmpPopularCommentAvatarType = null
                        } else {
                            _tmpPopularCommentAvatarType = _stmt.getText(_columnIndexOfPopularCommentAvatarType)
                        }
                        val _tmpStatGroup: String?
                        if (_stmt.isNull(_columnIndexOfStatGroup)) {
                            _tmpStatGroup = null
                        } else {
                            _tmpStatGroup = _stmt.getText(_columnIndexOfStatGroup)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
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
                        val _tmpCounters: EntryCounters?
                        if (_stmt.isNull(_columnIndexOfCountersComments) && _stmt.isNull(_columnIndexOfCountersFavorites) &&
                            _stmt.isNull(_columnIndexOfCountersReposts) && _stmt.isNull(_columnIndexOfCountersHits) &&
                            _stmt.isNull(_columnIndexOfCountersViews) && _stmt.isNull(_columnIndexOfCountersReads) &&
                            _stmt.isNull(_columnIndexOfCountersOnline)) {
                            _tmpCounters = null
                        } else {
                            val _tmpComments: Int
                            _tmpComments = _stmt.getLong(_columnIndexOfCountersComments).toInt()
                            val _tmpFavorites: Int
                            _tmpFavorites = _stmt.getLong(_columnIndexOfCountersFavorites).toInt()
                            val _tmpReposts: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReposts)) {
                                _tmpReposts = null
                            } else {
                                _tmpReposts = _stmt.getLong(_columnIndexOfCountersReposts).toInt()
                            }
                            val _tmpHits: Int
                            _tmpHits = _stmt.getLong(_columnIndexOfCountersHits).toInt()
                            val _tmpViews: Int
                            _tmpViews = _stmt.getLong(_columnIndexOfCountersViews).toInt()
                            val _tmpReads: Int?
                            if (_stmt.isNull(_columnIndexOfCountersReads)) {
                                _tmpReads = null
                            } else {
                                _tmpReads = _stmt.getLong(_columnIndexOfCountersReads).toInt()
                            }
                            val _tmpOnline: Int?
                            if (_stmt.isNull(_columnIndexOfCountersOnline)) {
                                _tmpOnline = null
                            } else {
                                _tmpOnline = _stmt.getLong(_columnIndexOfCountersOnline).toInt()
                            }
                            _tmpCounters = EntryCounters(_tmpComments, _tmpFavorites, _tmpReposts,
                                _tmpHits, _tmpViews, _tmpReads, _tmpOnline)
                        }
                        val _tmpCommentsSeenCount: CommentsSeenCount?
                        if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfDate_1)) {
                            _tmpCommentsSeenCount = null
                        } else {
                            val _tmpCount: Int?
                            if (_stmt.isNull(_columnIndexOfCount)) {
                                _tmpCount = null
                            } else {
                                _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
                            }
                            val _tmpDate_2: Long?
                            if (_stmt.isNull(_columnIndexOfDate_1)) {
                                _tmpDate_2 = null
                            } else {
                                _tmpDate_2 = _stmt.getLong(_columnIndexOfDate_1)
                            }
                            _tmpCommentsSeenCount = CommentsSeenCount(_tmpCount, _tmpDate_2)
                        }
                        // A DBRepost is built when any repost_ column is non-NULL, with the same
                        // constructor order (id, title, authorName, isNotAvailable) as the other
                        // branches.
                        val _tmpRepost: DBRepost?
                        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfIsNotAvailable) &&
                            _stmt.isNull(_columnIndexOfTitle_1) && _stmt.isNull(_columnIndexOfAuthorName)) {
                            _tmpRepost = null
                        } else {
                            val _tmpId_1: Int
                            _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                            val _tmpIsNotAvailable: Boolean
                            val _tmp_12: Int
                            _tmp_12 = _stmt.getLong(_columnIndexOfIsNotAvailable).toInt()
                            _tmpIsNotAvailable = _tmp_12 != 0
                            val _tmpTitle_2: String?
                            if (_stmt.isNull(_columnIndexOfTitle_1)) {
                                _tmpTitle_2 = null
                            } else {
                                _tmpTitle_2 = _stmt.getText(_columnIndexOfTitle_1)
                            }
                            val _tmpAuthorName: String?
                            if (_stmt.isNull(_columnIndexOfAuthorName)) {
                                _tmpAuthorName = null
                            } else {
                                _tmpAuthorName = _stmt.getText(_columnIndexOfAuthorName)
                            }
                            _tmpRepost = DBRepost(_tmpId_1, _tmpTitle_2, _tmpAuthorName, _tmpIsNotAvailable)
                        }
                        val _tmpDonation: Donation?
                        if (_stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfIsDonated)) {
                            _tmpDonation = null
                        } else {
                            val _tmpAmount: Int
                            _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
                            val _tmpIsDonated: Boolean
                            val _tmp_13: Int
                            _tmp_13 = _stmt.getLong(_columnIndexOfIsDonated).toInt()
                            _tmpIsDonated = _tmp_13 != 0
                            _tmpDonation = Donation(_tmpAmount, _tmpIsDonated)
                        }
                        // The author and subsite values come from the SubsitePojoMini maps. They
                        // stay null unless the loader replaced the seeded value.
                        val _tmpAuthorSubsite: SubsitePojoMini?
                        val _tmp_14: String
                        _tmp_14 = _stmt.getText(_columnIndexOfAuthorEntityHash)
                        _tmpAuthorSubsite = __subsitesCollectionAuthor.get(_tmp_14)
                        val _tmpSubsite: SubsitePojoMini?
                        val _tmp_15: String
                        _tmp_15 = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                        _tmpSubsite = __subsitesCollectionSubsite.get(_tmp_15)
                        // The first pass seeded the block and reaction lists for this row's keys,
                        // so getValue finds them as long as the loaders keep the keys.
                        val _tmpBlocksCollection: List<DBBlock> = _stmt.getText(_columnIndexOfEntityHash)
                            .let { key -> __blocksCollectionEntityHash.getValue(key) }
                        val _tmpReactionCounters: List<ReactionCounterDb> =
                            _stmt.getText(_columnIndexOfReactionEntityHash)
                                .let { key -> __reactionCountersCollectionEntityHash.getValue(key) }
                        // This is the same positional EntryPojoMini call as in branch 2, except
                        // that reactionEntityHash is passed directly rather than through an alias.
                        _result = EntryPojoMini(_tmpId, _tmpAuthorId, _tmpSubsiteId, _tmpTitle, _tmpDate,
                            _tmpDateModified, _tmpIsCommentsEnabled, _tmpIsFavorited, _tmpIsPinned,
                            _tmpIsEditorial, _tmpIsPromoted, _tmpIsBlur, _tmpHasAllCoverBlocks, _tmpIsAudioAvailable,
                            _tmpAudioUrl, _tmpWarningFromEditor, _tmpIsRemovedByUserRequest, _tmpIsFrozen,
                            _tmpPopularCommentId, _tmpPopularCommentText, _tmpPopularCommentAvatarUuid,
                            _tmpPopularCommentAvatarType, _tmpStatGroup, _tmpSource,
                            _tmpIsExistSummaryContent, _tmpInAppIsOffline, _tmpInAppPosition, _tmpInAppTagName,
                            _tmpEntityHash, _tmpReactionEntityHash, _tmpAuthorEntityHash, _tmpSubsiteEntityHash,
                            _tmpCounters, _tmpCommentsSeenCount, _tmpRepost, _tmpDonation, _tmpAuthorSubsite,
                            _tmpSubsite, _tmpBlocksCollection, _tmpReactionCounters)
                        // Returns the single entry. The finally block closes the statement first.
                        return _result
                    } else {
                        // No row matched this id.
                        return null
                    }
                } finally {
                    // Closes the statement on every exit from this branch.
                    _stmt.close()
                }
            }
        }
    }
}
