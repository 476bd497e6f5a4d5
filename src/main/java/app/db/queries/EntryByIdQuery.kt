/*
 * Looks up an entry by id and in-app tag name and returns it as an EntryPOJO or null, with kind
 * choosing between two dao helpers and the inline query below. The inline path runs one SELECT on
 * Entries and scans every matching row once to gather the hash keys of the author subsite,
 * subsite, blocks and reaction counters. It then asks the dao to load those related rows into
 * keyed maps, rewinds the statement and builds the result from the first row only, taking its
 * related objects from the maps. Each flattened column group, such as counters or repost, becomes
 * a null object only when all of its columns are NULL.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.EntryPOJO

/**
 * Carries the arguments for one lookup: entryId and tagName are nullable here, but only the kind 1
 * branch reads them directly, and it requires both. The dao supplies the relationship fetch
 * methods and the two static helpers. All fields are read-only, so invoking the same instance
 * again simply prepares a fresh statement.
 */
class EntryByIdQuery(
    val entryId: Int?,
    val tagName: String?,
    val dao: EntryDao_Impl,
    val kind: Int
) : Function1<SQLiteConnection, Any?> {
    /**
     * kind 0 and every kind other than 1 pass the same four values to static EntryDao_Impl
     * helpers; only kind 1 runs its SQL here. Because the declared result is Any?, the caller must
     * cast, and on kind 1 the value is an EntryPOJO or null.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // The connection is passed straight through, and whatever the helper returns is returned
        // unchanged.
        0 -> EntryDao_Impl.queryByIdAndTag(entryId, tagName, dao, connection)
        1 -> {
                    // id is parameter 1 and inAppTagName is parameter 2, matching the bind calls
                    // below. SELECT * brings back every column, and each is then found by name, so
                    // adding or reordering table columns does not shift the indexes this code
                    // uses, while dropping or renaming one makes the lookup throw.
                    val _sql: String = "SELECT * FROM Entries WHERE id=? AND inAppTagName=?"
                    // One statement serves both passes: it is stepped through, reset and stepped
                    // again, so it must not be closed or replaced between them.
                    val _stmt: SQLiteStatement = connection.prepare(_sql)
                    // The finally block closes the statement on every path: after a normal return,
                    // after a null argument or a missing column, and after any error thrown while
                    // stepping or mapping.
                    try {
                        var _argIndex: Int = 1
                        // Both arguments must be non-null on this branch. The !! here and on
                        // tagName throw NullPointerException before any row is read, and finally
                        // still closes the statement.
                        _stmt.bindLong(_argIndex, entryId!!.toLong())
                        _argIndex = 2
                        _stmt.bindText(_argIndex, tagName!!)
                        // Every column index is resolved once, before the first step, and reused
                        // for each row. getColumnIndexOrThrow fails here if a column is missing,
                        // so a schema mismatch shows up before any row is mapped.
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfAuthorId: Int = getColumnIndexOrThrow(_stmt, "authorId")
                        val _columnIndexOfSubsiteId: Int = getColumnIndexOrThrow(_stmt, "subsiteId")
                        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                        val _columnIndexOfDateModified: Int = getColumnIndexOrThrow(_stmt, "dateModified")
                        val _columnIndexOfDateFavorite: Int = getColumnIndexOrThrow(_stmt, "dateFavorite")
                        val _columnIndexOfIsCommentsEnabled: Int = getColumnIndexOrThrow(_stmt, "isCommentsEnabled")
                        val _columnIndexOfIsFavorited: Int = getColumnIndexOrThrow(_stmt, "isFavorited")
                        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
                        val _columnIndexOfSubscribedToThreads: Int =
                            getColumnIndexOrThrow(_stmt, "subscribedToThreads")
                        val _columnIndexOfIsEditorial: Int = getColumnIndexOrThrow(_stmt, "isEditorial")
                        val _columnIndexOfIsPromoted: Int = getColumnIndexOrThrow(_stmt, "isPromoted")
                        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
                        val _columnIndexOfIsBlur: Int = getColumnIndexOrThrow(_stmt, "isBlur")
                        val _columnIndexOfIsDisabledAd: Int = getColumnIndexOrThrow(_stmt, "isDisabledAd")
                        val _columnIndexOfIsAudioAvailable: Int = getColumnIndexOrThrow(_stmt, "isAudioAvailable")
                        val _columnIndexOfReactionEntityHash: Int =
                            getColumnIndexOrThrow(_stmt, "reactionEntityHash")
                        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                        val _columnIndexOfWarningFromEditor: Int =
                            getColumnIndexOrThrow(_stmt, "warningFromEditor")
                        val _columnIndexOfIsRemovedByUserRequest: Int =
                            getColumnIndexOrThrow(_stmt, "isRemovedByUserRequest")
                        val _columnIndexOfIsFrozen: Int = getColumnIndexOrThrow(_stmt, "isFrozen")
                        val _columnIndexOfPopularCommentId: Int =
                            getColumnIndexOrThrow(_stmt, "popularCommentId")
                        val _columnIndexOfPopularCommentText: Int =
                            getColumnIndexOrThrow(_stmt, "popularCommentText")
                        val _columnIndexOfPopularCommentAvatarUuid: Int =
                            getColumnIndexOrThrow(_stmt, "popularCommentAvatarUuid")
                        val _columnIndexOfPopularCommentAvatarType: Int =
                            getColumnIndexOrThrow(_stmt, "popularCommentAvatarType")
                        // statGroup and source are optional text columns, read later with the
                        // isNull pattern.
                        val _columnIndexOfStatGroup: Int = getColumnIndexOrThrow(_stmt, "statGroup")
                        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                        val _columnIndexOfIsExistSummaryContent: Int =
                            getColumnIndexOrThrow(_stmt, "isExistSummaryContent")
                        val _columnIndexOfSummaryContent: Int = getColumnIndexOrThrow(_stmt, "summaryContent")
                        val _columnIndexOfInAppIsOffline: Int = getColumnIndexOrThrow(_stmt, "inAppIsOffline")
                        val _columnIndexOfInAppPosition: Int = getColumnIndexOrThrow(_stmt, "inAppPosition")
                        val _columnIndexOfInAppTagName: Int = getColumnIndexOrThrow(_stmt, "inAppTagName")
                        // These three hashes, together with reactionEntityHash above, link an
                        // entry to its related rows: entityHash to blocks, authorEntityHash and
                        // subsiteEntityHash to subsites, and reactionEntityHash to reaction
                        // counters.
                        val _columnIndexOfEntityHash: Int = getColumnIndexOrThrow(_stmt, "entityHash")
                        val _columnIndexOfAuthorEntityHash: Int =
                            getColumnIndexOrThrow(_stmt, "authorEntityHash")
                        val _columnIndexOfSubsiteEntityHash: Int =
                            getColumnIndexOrThrow(_stmt, "subsiteEntityHash")
                        // From here on, each name carries a prefix and an underscore, and each
                        // prefix is one nested object built later from its group: html_ for
                        // Embeds.Html and counters_ for EntryCounters, with commentsSeenCount_,
                        // etcControls_, commentEditor_, repost_ and donation_ following the same
                        // scheme.
                        val _columnIndexOfHtmlLayout: Int = getColumnIndexOrThrow(_stmt, "html_layout")
                        val _columnIndexOfHtmlVersion: Int = getColumnIndexOrThrow(_stmt, "html_version")
                        val _columnIndexOfCountersComments: Int =
                            getColumnIndexOrThrow(_stmt, "counters_comments")
                        val _columnIndexOfCountersFavorites: Int =
                            getColumnIndexOrThrow(_stmt, "counters_favorites")
                        val _columnIndexOfCountersReposts: Int =
                            getColumnIndexOrThrow(_stmt, "counters_reposts")
                        val _columnIndexOfCountersHits: Int = getColumnIndexOrThrow(_stmt, "counters_hits")
                        val _columnIndexOfCountersViews: Int = getColumnIndexOrThrow(_stmt, "counters_views")
                        val _columnIndexOfCountersReads: Int = getColumnIndexOrThrow(_stmt, "counters_reads")
                        val _columnIndexOfCountersOnline: Int =
                            getColumnIndexOrThrow(_stmt, "counters_online")
                        // These are the two columns CommentsSeenCountUpdate writes: the count
                        // possibly as NULL, the date always as a number.
                        val _columnIndexOfCommentsSeenCountCount: Int =
                            getColumnIndexOrThrow(_stmt, "commentsSeenCount_count")
                        val _columnIndexOfCommentsSeenCountDate: Int =
                            getColumnIndexOrThrow(_stmt, "commentsSeenCount_date")
                        val _columnIndexOfEtcControlsEditEntry: Int =
                            getColumnIndexOrThrow(_stmt, "etcControls_editEntry")
                        val _columnIndexOfEtcControlsPinContent: Int =
                            getColumnIndexOrThrow(_stmt, "etcControls_pinContent")
                        val _columnIndexOfEtcControlsUnpublishEntry: Int =
                            getColumnIndexOrThrow(_stmt, "etcControls_unpublishEntry")
                        val _columnIndexOfEtcControlsBanSubsite: Int =
                            getColumnIndexOrThrow(_stmt, "etcControls_banSubsite")
                        val _columnIndexOfEtcControlsRemove: Int =
                            getColumnIndexOrThrow(_stmt, "etcControls_remove")
                        val _columnIndexOfCommentEditorEnabled: Int =
                            getColumnIndexOrThrow(_stmt, "commentEditor_enabled")
                        val _columnIndexOfCommentEditorWho: Int =
                            getColumnIndexOrThrow(_stmt, "commentEditor_who")
                        val _columnIndexOfCommentEditorText: Int =
                            getColumnIndexOrThrow(_stmt, "commentEditor_text")
                        val _columnIndexOfCommentEditorUntil: Int =
                            getColumnIndexOrThrow(_stmt, "commentEditor_until")
                        val _columnIndexOfCommentEditorReason: Int =
                            getColumnIndexOrThrow(_stmt, "commentEditor_reason")
                        val _columnIndexOfCommentEditorType: Int =
                            getColumnIndexOrThrow(_stmt, "commentEditor_type")
                        // The repost group maps to DBRepost rather than to an Embeds type, but it
                        // follows the same all-NULL rule as the other groups.
                        val _columnIndexOfRepostId: Int = getColumnIndexOrThrow(_stmt, "repost_id")
                        val _columnIndexOfRepostIsNotAvailable: Int =
                            getColumnIndexOrThrow(_stmt, "repost_isNotAvailable")
                        val _columnIndexOfRepostTitle: Int = getColumnIndexOrThrow(_stmt, "repost_title")
                        val _columnIndexOfRepostAuthorName: Int =
                            getColumnIndexOrThrow(_stmt, "repost_authorName")
                        val _columnIndexOfDonationAmount: Int =
                            getColumnIndexOrThrow(_stmt, "donation_amount")
                        val _columnIndexOfDonationIsDonated: Int =
                            getColumnIndexOrThrow(_stmt, "donation_isDonated")
                        // There is one map per relation, each keyed by the hash text read from the
                        // row. Author subsite and subsite both hold DBSubsite values but are
                        // separate maps passed to separate fetch calls, so the author's entry and
                        // the subsite's entry are looked up on their own even when both use the
                        // same key.
                        val _collectionAuthorSubsite: ArrayMap<String, DBSubsite?> = ArrayMap()
                        val _collectionSubsite: ArrayMap<String, DBSubsite?> = ArrayMap()
                        // Blocks and reaction counters hold a list per key, matching the List
                        // fields of EntryPOJO.
                        val _collectionBlocks: ArrayMap<String, MutableList<DBBlock>> = ArrayMap()
                        val _collectionReactionCounters: ArrayMap<String, MutableList<ReactionCounterDb>>
                        _collectionReactionCounters = ArrayMap()
                        // First pass collects the keys of related rows, which are then loaded in bulk.
                        while (_stmt.step()) {
                            // Every matching row is stepped through, not only the one mapped
                            // later, so keys from all of them are gathered. The containsKey checks
                            // leave an existing key alone, so a hash shared by several rows is
                            // stored once.
                            val _tmpKey: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                            if (!_collectionAuthorSubsite.containsKey(_tmpKey)) {
                                // Null only records the key. Whatever value the map holds for it
                                // after the fetch calls becomes authorSubsite, so a key still
                                // mapped to null yields a null authorSubsite.
                                _collectionAuthorSubsite.put(_tmpKey, null)
                            }
                            val _tmpKey_1: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                            // The subsite key goes into its own map even when it equals the author
                            // key, because the two relations are read from different maps.
                            if (!_collectionSubsite.containsKey(_tmpKey_1)) {
                                _collectionSubsite.put(_tmpKey_1, null)
                            }
                            val _tmpKey_2: String = _stmt.getText(_columnIndexOfEntityHash)
                            if (!_collectionBlocks.containsKey(_tmpKey_2)) {
                                // An empty list is stored rather than null so that getValue later
                                // always finds the key; an entry for which nothing is added keeps
                                // this empty list.
                                _collectionBlocks.put(_tmpKey_2, mutableListOf())
                            }
                            val _tmpKey_3: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                            // Reaction counters follow the same pattern as blocks, keyed by
                            // reactionEntityHash instead of entityHash.
                            if (!_collectionReactionCounters.containsKey(_tmpKey_3)) {
                                _collectionReactionCounters.put(_tmpKey_3, mutableListOf())
                            }
                        }
                        // reset rewinds to before the first row and, under SQLite rules, keeps the
                        // bound id and tag, so the next step re-runs the same query from its first
                        // row.
                        _stmt.reset()
                        // Related rows are fetched only after the scan, so each map goes to the
                        // dao once, holding every gathered key. The maps are read after the next
                        // step, so these four calls must stay before the row is mapped. Moving
                        // them after that step would leave the subsites null and give getValue
                        // only the empty lists.
                        dao.fetchRelationshipSubsite(connection, _collectionAuthorSubsite)
                        dao.fetchRelationshipSubsite(connection, _collectionSubsite)
                        // Blocks are fetched into the map of empty lists built in the first pass,
                        // keyed by entityHash.
                        dao.fetchRelationshipBlocks(connection, _collectionBlocks)
                        dao.fetchRelationshipReactionCounters(connection, _collectionReactionCounters)
                        // Only the first row becomes a result. If several rows share the id and
                        // tag, the others served only for key gathering; if no row matches, step
                        // returns false and the result is null.
                        val _result: EntryPOJO?
                        if (_stmt.step()) {
                            // Integer columns come back as Long, and toInt keeps the low 32 bits:
                            // 5 stays 5, but 4294967301, which is 2^32 + 5, would also become 5.
                            val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpAuthorId: Int = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            val _tmpSubsiteId: Int = _stmt.getLong(_columnIndexOfSubsiteId).toInt()
                            // Nullable columns are checked with isNull first so that a NULL
                            // becomes a Kotlin null; the same pattern repeats for every nullable
                            // field below.
                            val _tmpTitle: String?
                            if (_stmt.isNull(_columnIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                            }
                            // date, dateModified and dateFavorite are nullable Longs and keep
                            // their full 64-bit value, unlike the fields narrowed to Int.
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
                            // Flags are stored as integers, and any non-zero value counts as true:
                            // 1 or 7 give true, 0 gives false.
                            val _tmp: Int = _stmt.getLong(_columnIndexOfIsCommentsEnabled).toInt()
                            _tmpIsCommentsEnabled = _tmp != 0
                            val _tmpIsFavorited: Boolean
                            val _tmp_1: Int = _stmt.getLong(_columnIndexOfIsFavorited).toInt()
                            _tmpIsFavorited = _tmp_1 != 0
                            val _tmpIsPinned: Boolean
                            val _tmp_2: Int = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                            _tmpIsPinned = _tmp_2 != 0
                            val _tmpSubscribedToThreads: Boolean
                            val _tmp_3: Int = _stmt.getLong(_columnIndexOfSubscribedToThreads).toInt()
                            _tmpSubscribedToThreads = _tmp_3 != 0
                            val _tmpIsEditorial: Boolean
                            val _tmp_4: Int = _stmt.getLong(_columnIndexOfIsEditorial).toInt()
                            _tmpIsEditorial = _tmp_4 != 0
                            val _tmpIsPromoted: Boolean
                            val _tmp_5: Int = _stmt.getLong(_columnIndexOfIsPromoted).toInt()
                            _tmpIsPromoted = _tmp_5 != 0
                            val _tmpAudioUrl: String?
                            if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                                _tmpAudioUrl = null
                            } else {
                                _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                            }
                            val _tmpIsBlur: Boolean
                            val _tmp_6: Int = _stmt.getLong(_columnIndexOfIsBlur).toInt()
                            _tmpIsBlur = _tmp_6 != 0
                            val _tmpIsDisabledAd: Boolean
                            val _tmp_7: Int = _stmt.getLong(_columnIndexOfIsDisabledAd).toInt()
                            _tmpIsDisabledAd = _tmp_7 != 0
                            val _tmpIsAudioAvailable: Boolean
                            val _tmp_8: Int = _stmt.getLong(_columnIndexOfIsAudioAvailable).toInt()
                            _tmpIsAudioAvailable = _tmp_8 != 0
                            val _tmpReactionEntityHash: String
                            // Non-null String columns such as this hash are read without an isNull
                            // check. This value is also the key used later to take the reaction
                            // counters from their map.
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
                            val _tmp_9: Int = _stmt.getLong(_columnIndexOfIsRemovedByUserRequest).toInt()
                            _tmpIsRemovedByUserRequest = _tmp_9 != 0
                            val _tmpIsFrozen: Boolean
                            val _tmp_10: Int = _stmt.getLong(_columnIndexOfIsFrozen).toInt()
                            _tmpIsFrozen = _tmp_10 != 0
                            // popularCommentId stays a Long rather than being narrowed to Int, so
                            // large ids keep their full value.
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
                            // The flag comes from its own column; it is not derived from whether
                            // summaryContent is NULL.
                            val _tmp_11: Int = _stmt.getLong(_columnIndexOfIsExistSummaryContent).toInt()
                            _tmpIsExistSummaryContent = _tmp_11 != 0
                            // The summary text is read into a temporary that may be null, because
                            // summaryContent is not stored as read but converted below.
                            val _tmp_12: String?
                            if (_stmt.isNull(_columnIndexOfSummaryContent)) {
                                _tmp_12 = null
                            } else {
                                _tmp_12 = _stmt.getText(_columnIndexOfSummaryContent)
                            }
                            dao.entityTypeConverter()
                            // The nullable text is handed to EntityTypeConverter.splitElements,
                            // and its return value, not the raw text, becomes summaryContent.
                            val _tmpSummaryContent = EntityTypeConverter.splitElements(_tmp_12)
                            val _tmpInAppIsOffline: Boolean
                            val _tmp_13: Int = _stmt.getLong(_columnIndexOfInAppIsOffline).toInt()
                            _tmpInAppIsOffline = _tmp_13 != 0
                            val _tmpInAppPosition: Int
                            _tmpInAppPosition = _stmt.getLong(_columnIndexOfInAppPosition).toInt()
                            val _tmpInAppTagName: String
                            // Every row this query returns has inAppTagName equal to the bound
                            // tagName, since the WHERE clause filters on it.
                            _tmpInAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
                            val _tmpEntityHash: String
                            _tmpEntityHash = _stmt.getText(_columnIndexOfEntityHash)
                            val _tmpAuthorEntityHash: String
                            // The author and subsite hashes are read here for the POJO fields and
                            // read again further down as map keys; both reads come from the same
                            // row.
                            _tmpAuthorEntityHash = _stmt.getText(_columnIndexOfAuthorEntityHash)
                            val _tmpSubsiteEntityHash: String
                            _tmpSubsiteEntityHash = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                            // Html is null only when both html_ columns are NULL. If one holds a
                            // value, the other is passed as null, so a layout with a NULL version
                            // gives an Html with layout set and version null.
                            val _tmpHtml: Embeds.Html?
                            _tmpHtml = if (_stmt.isNull(_columnIndexOfHtmlLayout) &&
                                _stmt.isNull(_columnIndexOfHtmlVersion)
                            ) {
                                null
                            } else {
                                // Inside the non-null branch each column is still checked on its
                                // own, since only one of them needs a value to reach this point.
                                val _tmpHtmlLayout: String?
                                if (_stmt.isNull(_columnIndexOfHtmlLayout)) {
                                    _tmpHtmlLayout = null
                                } else {
                                    _tmpHtmlLayout = _stmt.getText(_columnIndexOfHtmlLayout)
                                }
                                val _tmpHtmlVersion: String?
                                if (_stmt.isNull(_columnIndexOfHtmlVersion)) {
                                    _tmpHtmlVersion = null
                                } else {
                                    _tmpHtmlVersion = _stmt.getText(_columnIndexOfHtmlVersion)
                                }
                                Embeds.Html(
                                    layout = _tmpHtmlLayout,
                                    version = _tmpHtmlVersion
                                )
                            }
                            // Counters are null only when all seven counters_ columns are NULL.
                            // Once any one holds a value, comments, favorites, hits and views are
                            // read through getLong even when NULL, which SQLite converts to 0,
                            // while reposts, reads and online keep their nulls. For example, views
                            // 5 with everything else NULL gives comments 0, favorites 0, reposts
                            // null, hits 0, views 5, reads null and online null.
                            val _tmpCounters: Embeds.EntryCounters?
                            _tmpCounters = if (_stmt.isNull(_columnIndexOfCountersComments) &&
                                _stmt.isNull(_columnIndexOfCountersFavorites) &&
                                _stmt.isNull(_columnIndexOfCountersReposts) &&
                                _stmt.isNull(_columnIndexOfCountersHits) &&
                                _stmt.isNull(_columnIndexOfCountersViews) &&
                                _stmt.isNull(_columnIndexOfCountersReads) &&
                                _stmt.isNull(_columnIndexOfCountersOnline)
                            ) {
                                null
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
                                Embeds.EntryCounters(
                                    comments = _tmpComments,
                                    favorites = _tmpFavorites,
                                    reposts = _tmpReposts,
                                    hits = _tmpHits,
                                    views = _tmpViews,
                                    reads = _tmpReads,
                                    online = _tmpOnline
                                )
                            }
                            // This is null only when both columns are NULL.
                            // CommentsSeenCountUpdate always binds a date, so after it runs this
                            // object exists even if the count was written as NULL: date 42 with
                            // count NULL gives count null and date 42.
                            val _tmpCommentsSeenCount: Embeds.CommentsSeenCount?
                            _tmpCommentsSeenCount = if (_stmt.isNull(_columnIndexOfCommentsSeenCountCount) &&
                                _stmt.isNull(_columnIndexOfCommentsSeenCountDate)
                            ) {
                                null
                            } else {
                                // Inside the branch, count and date are each nullable, so one NULL
                                // column does not hide the other.
                                val _tmpCount: Int?
                                if (_stmt.isNull(_columnIndexOfCommentsSeenCountCount)) {
                                    _tmpCount = null
                                } else {
                                    _tmpCount = _stmt.getLong(_columnIndexOfCommentsSeenCountCount).toInt()
                                }
                                val _tmpDate_1: Long?
                                if (_stmt.isNull(_columnIndexOfCommentsSeenCountDate)) {
                                    _tmpDate_1 = null
                                } else {
                                    _tmpDate_1 = _stmt.getLong(_columnIndexOfCommentsSeenCountDate)
                                }
                                Embeds.CommentsSeenCount(
                                    count = _tmpCount,
                                    date = _tmpDate_1
                                )
                            }
                            // etcControls is null only when all five flags are NULL. Once any flag
                            // holds a value, the rest are read as integers, so a NULL flag beside
                            // a set one becomes false: editEntry 1 with the rest NULL gives
                            // editEntry true and the other four false.
                            val _tmpEtcControls: Embeds.EntryEtcControls?
                            _tmpEtcControls =
                                if (_stmt.isNull(_columnIndexOfEtcControlsEditEntry) &&
                                    _stmt.isNull(_columnIndexOfEtcControlsPinContent) &&
                                    _stmt.isNull(_columnIndexOfEtcControlsUnpublishEntry) &&
                                    _stmt.isNull(_columnIndexOfEtcControlsBanSubsite) &&
                                    _stmt.isNull(_columnIndexOfEtcControlsRemove)
                                ) {
                                    null
                                } else {
                                    val _tmpEditEntry: Boolean
                                    val _tmp_14: Int =
                                        _stmt.getLong(_columnIndexOfEtcControlsEditEntry).toInt()
                                    _tmpEditEntry = _tmp_14 != 0
                                    val _tmpPinContent: Boolean
                                    val _tmp_15: Int =
                                        _stmt.getLong(_columnIndexOfEtcControlsPinContent).toInt()
                                    _tmpPinContent = _tmp_15 != 0
                                    val _tmpUnpublishEntry: Boolean
                                    val _tmp_16: Int =
                                        _stmt.getLong(_columnIndexOfEtcControlsUnpublishEntry).toInt()
                                    _tmpUnpublishEntry = _tmp_16 != 0
                                    val _tmpBanSubsite: Boolean
                                    val _tmp_17: Int =
                                        _stmt.getLong(_columnIndexOfEtcControlsBanSubsite).toInt()
                                    _tmpBanSubsite = _tmp_17 != 0
                                    val _tmpRemove: Boolean
                                    val _tmp_18: Int = _stmt.getLong(_columnIndexOfEtcControlsRemove).toInt()
                                    _tmpRemove = _tmp_18 != 0
                                    Embeds.EntryEtcControls(
                                        editEntry = _tmpEditEntry,
                                        pinContent = _tmpPinContent,
                                        unpublishEntry = _tmpUnpublishEntry,
                                        banSubsite = _tmpBanSubsite,
                                        remove = _tmpRemove
                                    )
                                }
                            // The comment editor is null only when all six commentEditor_ columns
                            // are NULL. enabled is a non-null Boolean read through getLong, so a
                            // NULL enabled beside a non-null text gives enabled false, while who,
                            // text, until, reason and type each keep their own null.
                            val _tmpCommentEditor: Embeds.EntryCommentEditor?
                            _tmpCommentEditor =
                                if (_stmt.isNull(_columnIndexOfCommentEditorEnabled) &&
                                    _stmt.isNull(_columnIndexOfCommentEditorWho) &&
                                    _stmt.isNull(_columnIndexOfCommentEditorText) &&
                                    _stmt.isNull(_columnIndexOfCommentEditorUntil) &&
                                    _stmt.isNull(_columnIndexOfCommentEditorReason) &&
                                    _stmt.isNull(_columnIndexOfCommentEditorType)
                                ) {
                                    null
                                } else {
                                    val _tmpEnabled: Boolean
                                    val _tmp_19: Int =
                                        _stmt.getLong(_columnIndexOfCommentEditorEnabled).toInt()
                                    _tmpEnabled = _tmp_19 != 0
                                    val _tmpWho: String?
                                    if (_stmt.isNull(_columnIndexOfCommentEditorWho)) {
                                        _tmpWho = null
                                    } else {
                                        _tmpWho = _stmt.getText(_columnIndexOfCommentEditorWho)
                                    }
                                    val _tmpText: String?
                                    if (_stmt.isNull(_columnIndexOfCommentEditorText)) {
                                        _tmpText = null
                                    } else {
                                        _tmpText = _stmt.getText(_columnIndexOfCommentEditorText)
                                    }
                                    val _tmpUntil: String?
                                    if (_stmt.isNull(_columnIndexOfCommentEditorUntil)) {
                                        _tmpUntil = null
                                    } else {
                                        _tmpUntil = _stmt.getText(_columnIndexOfCommentEditorUntil)
                                    }
                                    val _tmpReason: String?
                                    if (_stmt.isNull(_columnIndexOfCommentEditorReason)) {
                                        _tmpReason = null
                                    } else {
                                        _tmpReason = _stmt.getText(_columnIndexOfCommentEditorReason)
                                    }
                                    val _tmpType: String?
                                    if (_stmt.isNull(_columnIndexOfCommentEditorType)) {
                                        _tmpType = null
                                    } else {
                                        _tmpType = _stmt.getText(_columnIndexOfCommentEditorType)
                                    }
                                    Embeds.EntryCommentEditor(
                                        enabled = _tmpEnabled,
                                        who = _tmpWho,
                                        text = _tmpText,
                                        until = _tmpUntil,
                                        reason = _tmpReason,
                                        type = _tmpType
                                    )
                                }
                            // A repost is null only when its four columns are all NULL. Otherwise
                            // id is read through getLong and narrowed, so a repost row with a
                            // title but a NULL id gets id 0, and a NULL isNotAvailable gives
                            // false.
                            val _tmpRepost: DBRepost?
                            _tmpRepost = if (_stmt.isNull(_columnIndexOfRepostId) &&
                                _stmt.isNull(_columnIndexOfRepostIsNotAvailable) &&
                                _stmt.isNull(_columnIndexOfRepostTitle) &&
                                _stmt.isNull(_columnIndexOfRepostAuthorName)
                            ) {
                                null
                            } else {
                                val _tmpId_1: Int
                                _tmpId_1 = _stmt.getLong(_columnIndexOfRepostId).toInt()
                                val _tmpIsNotAvailable: Boolean
                                val _tmp_20: Int =
                                    _stmt.getLong(_columnIndexOfRepostIsNotAvailable).toInt()
                                _tmpIsNotAvailable = _tmp_20 != 0
                                val _tmpTitle_1: String?
                                if (_stmt.isNull(_columnIndexOfRepostTitle)) {
                                    _tmpTitle_1 = null
                                } else {
                                    _tmpTitle_1 = _stmt.getText(_columnIndexOfRepostTitle)
                                }
                                val _tmpAuthorName: String?
                                if (_stmt.isNull(_columnIndexOfRepostAuthorName)) {
                                    _tmpAuthorName = null
                                } else {
                                    _tmpAuthorName = _stmt.getText(_columnIndexOfRepostAuthorName)
                                }
                                DBRepost(
                                    id = _tmpId_1,
                                    title = _tmpTitle_1,
                                    authorName = _tmpAuthorName,
                                    isNotAvailable = _tmpIsNotAvailable
                                )
                            }
                            // Donation follows the same rule with two non-null fields: amount NULL
                            // beside isDonated 1 gives amount 0 and isDonated true.
                            val _tmpDonation: Embeds.Donation?
                            _tmpDonation = if (_stmt.isNull(_columnIndexOfDonationAmount) &&
                                _stmt.isNull(_columnIndexOfDonationIsDonated)
                            ) {
                                null
                            } else {
                                val _tmpAmount: Int
                                _tmpAmount = _stmt.getLong(_columnIndexOfDonationAmount).toInt()
                                val _tmpIsDonated: Boolean
                                val _tmp_21: Int =
                                    _stmt.getLong(_columnIndexOfDonationIsDonated).toInt()
                                _tmpIsDonated = _tmp_21 != 0
                                Embeds.Donation(
                                    amount = _tmpAmount,
                                    isDonated = _tmpIsDonated
                                )
                            }
                            // Keys are read again from the row being mapped. That row is the first
                            // row of the same query, so the first pass has already put each of
                            // these keys into its map.
                            val _tmpAuthorSubsite: DBSubsite?
                            val _tmpKey_4: String = _stmt.getText(_columnIndexOfAuthorEntityHash)
                            // get returns whatever the subsite fetch left under this key, which is
                            // the null placeholder if nothing replaced it.
                            _tmpAuthorSubsite = _collectionAuthorSubsite.get(_tmpKey_4)
                            val _tmpSubsite: DBSubsite?
                            val _tmpKey_5: String = _stmt.getText(_columnIndexOfSubsiteEntityHash)
                            _tmpSubsite = _collectionSubsite.get(_tmpKey_5)
                            val _tmpBlocks: List<DBBlock>
                            val _tmpKey_6: String = _stmt.getText(_columnIndexOfEntityHash)
                            // getValue throws NoSuchElementException for an absent key. The first
                            // pass stored this key with an empty list, so an entry without blocks
                            // receives that empty list.
                            _tmpBlocks = _collectionBlocks.getValue(_tmpKey_6)
                            val _tmpReactionCounters: List<ReactionCounterDb>
                            val _tmpKey_7: String = _stmt.getText(_columnIndexOfReactionEntityHash)
                            // The reaction counter list is the one held under reactionEntityHash,
                            // which the first pass also stored with an empty list.
                            _tmpReactionCounters = _collectionReactionCounters.getValue(_tmpKey_7)
                            // Arguments are passed by name, so their order here need not follow
                            // the order in which the columns were read. The result combines the
                            // scalar columns, the nested groups and the four related values taken
                            // from the maps.
                            _result = EntryPOJO(
                                id = _tmpId,
                                authorId = _tmpAuthorId,
                                subsiteId = _tmpSubsiteId,
                                title = _tmpTitle,
                                date = _tmpDate,
                                dateModified = _tmpDateModified,
                                dateFavorite = _tmpDateFavorite,
                                isCommentsEnabled = _tmpIsCommentsEnabled,
                                isFavorited = _tmpIsFavorited,
                                isPinned = _tmpIsPinned,
                                subscribedToThreads = _tmpSubscribedToThreads,
                                isEditorial = _tmpIsEditorial,
                                isPromoted = _tmpIsPromoted,
                                audioUrl = _tmpAudioUrl,
                                isBlur = _tmpIsBlur,
                                url = _tmpUrl,
                                warningFromEditor = _tmpWarningFromEditor,
                                isRemovedByUserRequest = _tmpIsRemovedByUserRequest,
                                isFrozen = _tmpIsFrozen,
                                inAppIsOffline = _tmpInAppIsOffline,
                                inAppPosition = _tmpInAppPosition,
                                inAppTagName = _tmpInAppTagName,
                                entityHash = _tmpEntityHash,
                                reactionEntityHash = _tmpReactionEntityHash,
                                authorEntityHash = _tmpAuthorEntityHash,
                                subsiteEntityHash = _tmpSubsiteEntityHash,
                                isDisabledAd = _tmpIsDisabledAd,
                                isAudioAvailable = _tmpIsAudioAvailable,
                                popularCommentId = _tmpPopularCommentId,
                                popularCommentText = _tmpPopularCommentText,
                                popularCommentAvatarUuid = _tmpPopularCommentAvatarUuid,
                                popularCommentAvatarType = _tmpPopularCommentAvatarType,
                                statGroup = _tmpStatGroup,
                                source = _tmpSource,
                                isExistSummaryContent = _tmpIsExistSummaryContent,
                                summaryContent = _tmpSummaryContent,
                                html = _tmpHtml,
                                counters = _tmpCounters,
                                commentsSeenCount = _tmpCommentsSeenCount,
                                etcControls = _tmpEtcControls,
                                commentEditor = _tmpCommentEditor,
                                repost = _tmpRepost,
                                donation = _tmpDonation,
                                authorSubsite = _tmpAuthorSubsite,
                                subsite = _tmpSubsite,
                                blocks = _tmpBlocks,
                                reactionCounters = _tmpReactionCounters
                            )
                        } else {
                            // No row matched both the id and the tag.
                            _result = null
                        }
                        // The last expression of try is the branch's value; finally then closes
                        // the statement before that value is returned to the caller of invoke.
                        _result
                    } finally {
                        _stmt.close()
                    }
                }
        else -> EntryDao_Impl.executeByIdAndTag(entryId, tagName, dao, connection)
    }
}
