/*
 * Reads entry rows whose inAppTagName equals one tag and turns each row into an EntryPojoMini,
 * with its author and subsite pojos, block list and reaction counters attached. The class is a
 * function object: invoke takes the open SQLiteConnection as an untyped value and picks a query
 * variant from mode. Modes 0, 1 and any value other than 0, 1 or 2 prepare their own statement and
 * read it in two passes over the same rows. The first pass gathers relation keys into four maps,
 * dao fills them with one call per relation, and the second pass builds the pojos and reads the
 * related values back from those maps. Mode 2 hands all the work to
 * EntryDao_Impl.loadEntriesByTag.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePojoMini

/**
 * Loads entries stored under a tag name; [mode] selects the query variant.
 */
class TagEntriesQuery(
    @JvmField val mode: Int,
    @JvmField val tagName: String,
    @JvmField val dao: EntryDao_Impl,
) : (Any?) -> Any? {

    /**
     * Mode 0 variant: the rows come back in whatever order SQLite returns them, because the query
     * has no ORDER BY. The statement is stepped twice: once to collect relation keys and once to
     * build the pojos. The relation maps must therefore be complete before the second pass starts.
     */
    private fun loadEntries(value: Any?): ArrayList<EntryPojoMini> {
        // The untyped argument must be an SQLiteConnection. Any other value, or null, makes this
        // cast throw before a statement is prepared.
        val connection = value as SQLiteConnection
        // IN with a single placeholder matches the same rows as an equality test on inAppTagName.
        // SELECT * is why every column index below is looked up by name instead of being fixed.
        val statement = connection.prepare("SELECT * FROM Entries WHERE inAppTagName IN (?)")
        return try {
            // Parameter indices in androidx.sqlite start at 1, so this binds the only placeholder.
            // tagName is compared as text.
            statement.bindText(1, tagName)

            // Column indices
            val idIdx = getColumnIndexOrThrow(statement, "id")
            // Each getColumnIndexOrThrow call throws if the result set has no column with that
            // name. A renamed or dropped column in Entries therefore fails here, before any row is
            // read. Indices are looked up once per call and reused for every row.
            val authorIdIdx = getColumnIndexOrThrow(statement, "authorId")
            val subsiteIdIdx = getColumnIndexOrThrow(statement, "subsiteId")
            val titleIdx = getColumnIndexOrThrow(statement, "title")
            val dateIdx = getColumnIndexOrThrow(statement, "date")
            val dateModifiedIdx = getColumnIndexOrThrow(statement, "dateModified")
            val isCommentsEnabledIdx = getColumnIndexOrThrow(statement, "isCommentsEnabled")
            val isFavoritedIdx = getColumnIndexOrThrow(statement, "isFavorited")
            val isPinnedIdx = getColumnIndexOrThrow(statement, "isPinned")
            val isEditorialIdx = getColumnIndexOrThrow(statement, "isEditorial")
            val isPromotedIdx = getColumnIndexOrThrow(statement, "isPromoted")
            val audioUrlIdx = getColumnIndexOrThrow(statement, "audioUrl")
            val isBlurIdx = getColumnIndexOrThrow(statement, "isBlur")
            val isAudioAvailableIdx = getColumnIndexOrThrow(statement, "isAudioAvailable")
            val hasAllCoverBlocksIdx = getColumnIndexOrThrow(statement, "hasAllCoverBlocks")
            val reactionEntityHashIdx = getColumnIndexOrThrow(statement, "reactionEntityHash")
            val warningFromEditorIdx = getColumnIndexOrThrow(statement, "warningFromEditor")
            val isRemovedByUserRequestIdx = getColumnIndexOrThrow(statement, "isRemovedByUserRequest")
            val isFrozenIdx = getColumnIndexOrThrow(statement, "isFrozen")
            val popularCommentIdIdx = getColumnIndexOrThrow(statement, "popularCommentId")
            val popularCommentTextIdx = getColumnIndexOrThrow(statement, "popularCommentText")
            val popularCommentAvatarUuidIdx = getColumnIndexOrThrow(statement, "popularCommentAvatarUuid")
            val popularCommentAvatarTypeIdx = getColumnIndexOrThrow(statement, "popularCommentAvatarType")
            val statGroupIdx = getColumnIndexOrThrow(statement, "statGroup")
            val sourceIdx = getColumnIndexOrThrow(statement, "source")
            val isExistSummaryContentIdx = getColumnIndexOrThrow(statement, "isExistSummaryContent")
            val inAppIsOfflineIdx = getColumnIndexOrThrow(statement, "inAppIsOffline")
            val inAppPositionIdx = getColumnIndexOrThrow(statement, "inAppPosition")
            val inAppTagNameIdx = getColumnIndexOrThrow(statement, "inAppTagName")
            val entityHashIdx = getColumnIndexOrThrow(statement, "entityHash")
            val authorEntityHashIdx = getColumnIndexOrThrow(statement, "authorEntityHash")
            val subsiteEntityHashIdx = getColumnIndexOrThrow(statement, "subsiteEntityHash")
            // Columns with a counters_ prefix make up the embedded EntryCounters value. Further
            // down they are read as one group, and the group becomes null only when all seven
            // columns are NULL.
            val countersCommentsIdx = getColumnIndexOrThrow(statement, "counters_comments")
            val countersFavoritesIdx = getColumnIndexOrThrow(statement, "counters_favorites")
            val countersRepostsIdx = getColumnIndexOrThrow(statement, "counters_reposts")
            val countersHitsIdx = getColumnIndexOrThrow(statement, "counters_hits")
            val countersViewsIdx = getColumnIndexOrThrow(statement, "counters_views")
            val countersReadsIdx = getColumnIndexOrThrow(statement, "counters_reads")
            val countersOnlineIdx = getColumnIndexOrThrow(statement, "counters_online")
            // Two commentsSeenCount_ columns form the CommentsSeenCount holder. Both of its fields
            // may be null on their own.
            val commentsSeenCountCountIdx = getColumnIndexOrThrow(statement, "commentsSeenCount_count")
            val commentsSeenCountDateIdx = getColumnIndexOrThrow(statement, "commentsSeenCount_date")
            // Columns with a repost_ prefix feed a DBRepost, and those with a donation_ prefix
            // feed an Embeds.Donation. Each holder is built or skipped using the same all-NULL
            // test.
            val repostIdIdx = getColumnIndexOrThrow(statement, "repost_id")
            val repostIsNotAvailableIdx = getColumnIndexOrThrow(statement, "repost_isNotAvailable")
            val repostTitleIdx = getColumnIndexOrThrow(statement, "repost_title")
            val repostAuthorNameIdx = getColumnIndexOrThrow(statement, "repost_authorName")
            val donationAmountIdx = getColumnIndexOrThrow(statement, "donation_amount")
            val donationIsDonatedIdx = getColumnIndexOrThrow(statement, "donation_isDonated")

            // Keys are author hashes and values start as null. After dao.loadSubsites runs, the
            // second pass reads whatever value each key then holds. A key with no stored value
            // reads as null.
            val _mapAuthorEntityHash = ArrayMap<String, SubsitePojoMini?>()
            // This map is kept apart from the author map, so the same hash used as both an author
            // and a subsite key is looked up twice, once per map.
            val _mapSubsiteEntityHash = ArrayMap<String, SubsitePojoMini?>()
            // One list per entry hash. All rows sharing an entityHash get the same list object,
            // because the second pass fetches it by key.
            val _mapBlockListEntityHash = ArrayMap<String, MutableList<DBBlock>>()
            // Reaction lists are keyed by reactionEntityHash, not by entityHash. So two entries
            // can share a reaction list while having separate block lists.
            val _mapReactionCountersEntityHash = ArrayMap<String, MutableList<ReactionCounterDb>>()

            // First pass: only key columns are read here, so the relation loaders get every key in
            // one map each. They do not need a query per entry.
            while (statement.step()) {
                val key1 = statement.getText(authorEntityHashIdx)
                // Putting null again for a repeated author hash leaves the map unchanged, so
                // duplicates collapse to one key. Example: three rows by the same author give a
                // map of size 1.
                _mapAuthorEntityHash.put(key1, null)
                val key2 = statement.getText(subsiteEntityHashIdx)
                _mapSubsiteEntityHash.put(key2, null)
                val key3 = statement.getText(entityHashIdx)
                // The containsKey check keeps the list already stored for a repeated entityHash.
                // This matters because put would swap in a new empty list.
                if (!_mapBlockListEntityHash.containsKey(key3)) {
                    _mapBlockListEntityHash.put(key3, ArrayList())
                }
                val key4 = statement.getText(reactionEntityHashIdx)
                if (!_mapReactionCountersEntityHash.containsKey(key4)) {
                    _mapReactionCountersEntityHash.put(key4, ArrayList())
                }
            }

            // Rewinds the statement so the second loop steps through the same rows again. Without
            // it step returns false at once and the result is an empty list. Under SQLite reset
            // rules the bound tagName stays in place.
            statement.reset()

            // Load relations - 1:1 relationships
            dao.loadSubsites(connection, _mapAuthorEntityHash)
            // The same loader fills a second map, so author and subsite pojos come from two
            // separate calls. One entry's author and subsite may be the same object only if dao
            // stores the same instance under both keys.
            dao.loadSubsites(connection, _mapSubsiteEntityHash)

            // Load relations - 1:M relationships
            dao.loadBlocks(connection, _mapBlockListEntityHash)
            // When the tag matches no rows, all four maps are empty. The loaders are still called,
            // and the method returns an empty list.
            dao.loadReactionCounters(connection, _mapReactionCountersEntityHash)

            // A new list is returned on every call, so callers may change it without touching
            // these maps. Element objects such as block lists are still shared between rows.
            val allResult = ArrayList<EntryPojoMini>()

            // Second pass: same rows, same column indices, now read in full. Each row adds exactly
            // one item, so the result size equals the number of matching rows.
            while (statement.step()) {
                // Entity fields
                val id = statement.getLong(idIdx).toInt()
                val authorId = statement.getLong(authorIdIdx).toInt()
                val subsiteId = statement.getLong(subsiteIdIdx).toInt()
                // Nullable text and integer columns follow one pattern: isNull first, then read. A
                // NULL title becomes Kotlin null, not an empty string.
                val title = if (statement.isNull(titleIdx)) null else statement.getText(titleIdx)
                val date = if (statement.isNull(dateIdx)) null else statement.getLong(dateIdx)
                val dateModified = if (statement.isNull(dateModifiedIdx)) null else statement.getLong(dateModifiedIdx)
                // Booleans are stored as integers and any non-zero value counts as true. Example:
                // 0 gives false, while 1, 2 and -1 all give true.
                val isCommentsEnabled = statement.getLong(isCommentsEnabledIdx).toInt() != 0
                val isFavorited = statement.getLong(isFavoritedIdx).toInt() != 0
                val isPinned = statement.getLong(isPinnedIdx).toInt() != 0
                val isEditorial = statement.getLong(isEditorialIdx).toInt() != 0
                val isPromoted = statement.getLong(isPromotedIdx).toInt() != 0
                val audioUrl = if (statement.isNull(audioUrlIdx)) null else statement.getText(audioUrlIdx)
                val isBlur = statement.getLong(isBlurIdx).toInt() != 0
                val isAudioAvailable = statement.getLong(isAudioAvailableIdx).toInt() != 0
                val hasAllCoverBlocks = statement.getLong(hasAllCoverBlocksIdx).toInt() != 0
                // This hash is kept both as a field of the entry and, below, as the key that finds
                // its reaction list.
                val dataEntityReactionEntityHash = statement.getText(reactionEntityHashIdx)
                val warningFromEditor = if (statement.isNull(warningFromEditorIdx)) null else statement.getText(warningFromEditorIdx)
                val isRemovedByUserRequest = statement.getLong(isRemovedByUserRequestIdx).toInt() != 0
                val isFrozen = statement.getLong(isFrozenIdx).toInt() != 0
                // popularCommentId stays a Long here, unlike id, authorId and subsiteId, which are
                // narrowed to Int.
                val popularCommentId = if (statement.isNull(popularCommentIdIdx)) null else statement.getLong(popularCommentIdIdx)
                val popularCommentText = if (statement.isNull(popularCommentTextIdx)) null else statement.getText(popularCommentTextIdx)
                val popularCommentAvatarUuid = if (statement.isNull(popularCommentAvatarUuidIdx)) null else statement.getText(popularCommentAvatarUuidIdx)
                val popularCommentAvatarType = if (statement.isNull(popularCommentAvatarTypeIdx)) null else statement.getText(popularCommentAvatarTypeIdx)
                val statGroup = if (statement.isNull(statGroupIdx)) null else statement.getText(statGroupIdx)
                val source = if (statement.isNull(sourceIdx)) null else statement.getText(sourceIdx)
                val isExistSummaryContent = statement.getLong(isExistSummaryContentIdx).toInt() != 0
                val inAppIsOffline = statement.getLong(inAppIsOfflineIdx).toInt() != 0
                // inAppPosition has no isNull check and is narrowed to Int. The ordered variants
                // sort by this same column.
                val inAppPosition = statement.getLong(inAppPositionIdx).toInt()
                // Because rows were filtered by tag, this value equals tagName on every row
                // returned.
                val inAppTagName = statement.getText(inAppTagNameIdx)
                val entityHash: String = statement.getText(entityHashIdx)
                val authorEntityHash = statement.getText(authorEntityHashIdx)
                val subsiteEntityHash = statement.getText(subsiteEntityHashIdx)

                // Entity Embedded fields
                val countersHolder: Embeds.EntryCounters? = if (statement.isNull(countersCommentsIdx) &&
                    statement.isNull(countersFavoritesIdx) &&
                    statement.isNull(countersRepostsIdx) &&
                    statement.isNull(countersHitsIdx) &&
                    statement.isNull(countersViewsIdx) &&
                    statement.isNull(countersReadsIdx) &&
                    statement.isNull(countersOnlineIdx)) {
                    // The counters holder is null only when all seven counters_ columns are NULL.
                    // A single non-NULL column is enough to build the object.
                    null
                } else {
                    // Inside the else branch, comments, favorites, hits and views are read without
                    // isNull checks, while reposts, reads and online keep NULL as null. Example:
                    // reads = NULL and views = 40 gives EntryCounters with views 40 and reads
                    // null.
                    val comments = statement.getLong(countersCommentsIdx).toInt()
                    val favorites = statement.getLong(countersFavoritesIdx).toInt()
                    val reposts = if (statement.isNull(countersRepostsIdx)) null else statement.getLong(countersRepostsIdx).toInt()
                    val hits = statement.getLong(countersHitsIdx).toInt()
                    val views = statement.getLong(countersViewsIdx).toInt()
                    val reads = if (statement.isNull(countersReadsIdx)) null else statement.getLong(countersReadsIdx).toInt()
                    val online = if (statement.isNull(countersOnlineIdx)) null else statement.getLong(countersOnlineIdx).toInt()
                    Embeds.EntryCounters(comments, favorites, reposts, hits, views, reads, online)
                }
                // The pair becomes null only when count and date are both NULL. If just one is
                // set, the holder is built with the other field left null.
                val commentsSeenCountHolder: Embeds.CommentsSeenCount? = if (statement.isNull(commentsSeenCountCountIdx) &&
                    statement.isNull(commentsSeenCountDateIdx)) {
                    null
                } else {
                    val count = if (statement.isNull(commentsSeenCountCountIdx)) null else statement.getLong(commentsSeenCountCountIdx).toInt()
                    val date_ = if (statement.isNull(commentsSeenCountDateIdx)) null else statement.getLong(commentsSeenCountDateIdx)
                    Embeds.CommentsSeenCount(count, date_)
                }
                // A repost holder exists as soon as any of its four columns is non-NULL. Its id
                // and isNotAvailable are then read without isNull checks.
                val repostHolder: DBRepost? = if (statement.isNull(repostIdIdx) &&
                    statement.isNull(repostIsNotAvailableIdx) &&
                    statement.isNull(repostTitleIdx) &&
                    statement.isNull(repostAuthorNameIdx)) {
                    null
                } else {
                    val id_ = statement.getLong(repostIdIdx).toInt()
                    val isNotAvailable = statement.getLong(repostIsNotAvailableIdx).toInt() != 0
                    val title_ = if (statement.isNull(repostTitleIdx)) null else statement.getText(repostTitleIdx)
                    val authorName = if (statement.isNull(repostAuthorNameIdx)) null else statement.getText(repostAuthorNameIdx)
                    // The constructor order is id, title, authorName, isNotAvailable, which
                    // differs from the column order. Keep this in mind when adding fields.
                    DBRepost(id_, title_, authorName, isNotAvailable)
                }
                // Donation gets the same treatment: null when both amount and isDonated are NULL,
                // otherwise both are read as non-null values.
                val donationHolder: Embeds.Donation? = if (statement.isNull(donationAmountIdx) &&
                    statement.isNull(donationIsDonatedIdx)) {
                    null
                } else {
                    val amount = statement.getLong(donationAmountIdx).toInt()
                    val isDonated = statement.getLong(donationIsDonatedIdx).toInt() != 0
                    Embeds.Donation(amount, isDonated)
                }

                // NonEntity fields
                val authorValue0 = _mapAuthorEntityHash[statement.getText(authorEntityHashIdx)]
                val subsiteValue1 = _mapSubsiteEntityHash[statement.getText(subsiteEntityHashIdx)]
                // getValue throws NoSuchElementException when the key is absent. The first pass
                // put every entityHash and reactionEntityHash of these same rows into the maps, so
                // the lookup finds them.
                val blocks2 = _mapBlockListEntityHash.getValue(statement.getText(entityHashIdx))
                val reactions3 = _mapReactionCountersEntityHash.getValue(statement.getText(reactionEntityHashIdx))
                // EntryPojoMini takes arguments by position, and the order is not the column
                // order. For example, isBlur comes before hasAllCoverBlocks and isAudioAvailable,
                // and audioUrl comes after them. Changing the constructor means checking every
                // argument in all three copies of this call.
                val item = EntryPojoMini(id, authorId, subsiteId, title, date, dateModified,
                    isCommentsEnabled, isFavorited, isPinned, isEditorial, isPromoted, isBlur,
                    hasAllCoverBlocks, isAudioAvailable, audioUrl, warningFromEditor,
                    isRemovedByUserRequest, isFrozen, popularCommentId, popularCommentText,
                    popularCommentAvatarUuid, popularCommentAvatarType, statGroup, source,
                    isExistSummaryContent, inAppIsOffline, inAppPosition, inAppTagName, entityHash,
                    dataEntityReactionEntityHash, authorEntityHash, subsiteEntityHash, countersHolder,
                    commentsSeenCountHolder, repostHolder, donationHolder, authorValue0, subsiteValue1,
                    blocks2, reactions3)
                // Rows are appended in step order, so the list order is the order SQLite returned
                // them in.
                allResult += item
            }

            // The try block's value is the method's result. The finally block below runs after it
            // is computed.
            allResult
        } finally {
            // Closing in finally releases the statement whether the method returns normally or
            // throws. That includes failures inside the dao loaders or a getValue miss.
            statement.close()
        }
    }

    /**
     * Mode 1 variant: same filter and same two-pass mapping as loadEntries, but rows are sorted by
     * inAppPosition in ascending order. Both passes see that same order, so key collection and
     * pojo building go through the rows in matching sequence.
     */
    private fun loadEntriesOrdered(value: Any?): ArrayList<EntryPojoMini> {
        // The connection is both used to prepare this statement and passed on to each dao loader,
        // so all relation queries run on the same connection.
        val connection = value as SQLiteConnection
        // ORDER BY inAppPosition ASC puts lower positions first. Example: positions 3, 1, 2 come
        // back as 1, 2, 3. Rows with the same position have no defined order among themselves.
        val statement = connection.prepare("SELECT * FROM Entries WHERE inAppTagName IN (?) ORDER BY inAppPosition ASC")
        return try {
            // The bind happens once. reset between the passes does not clear it, so the second
            // pass filters by the same tag.
            statement.bindText(1, tagName)

            // Column indices
            val idIdx = getColumnIndexOrThrow(statement, "id")
            val authorIdIdx = getColumnIndexOrThrow(statement, "authorId")
            val subsiteIdIdx = getColumnIndexOrThrow(statement, "subsiteId")
            val titleIdx = getColumnIndexOrThrow(statement, "title")
            val dateIdx = getColumnIndexOrThrow(statement, "date")
            val dateModifiedIdx = getColumnIndexOrThrow(statement, "dateModified")
            val isCommentsEnabledIdx = getColumnIndexOrThrow(statement, "isCommentsEnabled")
            val isFavoritedIdx = getColumnIndexOrThrow(statement, "isFavorited")
            val isPinnedIdx = getColumnIndexOrThrow(statement, "isPinned")
            val isEditorialIdx = getColumnIndexOrThrow(statement, "isEditorial")
            val isPromotedIdx = getColumnIndexOrThrow(statement, "isPromoted")
            val audioUrlIdx = getColumnIndexOrThrow(statement, "audioUrl")
            val isBlurIdx = getColumnIndexOrThrow(statement, "isBlur")
            val isAudioAvailableIdx = getColumnIndexOrThrow(statement, "isAudioAvailable")
            val hasAllCoverBlocksIdx = getColumnIndexOrThrow(statement, "hasAllCoverBlocks")
            val reactionEntityHashIdx = getColumnIndexOrThrow(statement, "reactionEntityHash")
            val warningFromEditorIdx = getColumnIndexOrThrow(statement, "warningFromEditor")
            val isRemovedByUserRequestIdx = getColumnIndexOrThrow(statement, "isRemovedByUserRequest")
            val isFrozenIdx = getColumnIndexOrThrow(statement, "isFrozen")
            val popularCommentIdIdx = getColumnIndexOrThrow(statement, "popularCommentId")
            val popularCommentTextIdx = getColumnIndexOrThrow(statement, "popularCommentText")
            val popularCommentAvatarUuidIdx = getColumnIndexOrThrow(statement, "popularCommentAvatarUuid")
            val popularCommentAvatarTypeIdx = getColumnIndexOrThrow(statement, "popularCommentAvatarType")
            val statGroupIdx = getColumnIndexOrThrow(statement, "statGroup")
            val sourceIdx = getColumnIndexOrThrow(statement, "source")
            val isExistSummaryContentIdx = getColumnIndexOrThrow(statement, "isExistSummaryContent")
            val inAppIsOfflineIdx = getColumnIndexOrThrow(statement, "inAppIsOffline")
            val inAppPositionIdx = getColumnIndexOrThrow(statement, "inAppPosition")
            val inAppTagNameIdx = getColumnIndexOrThrow(statement, "inAppTagName")
            val entityHashIdx = getColumnIndexOrThrow(statement, "entityHash")
            val authorEntityHashIdx = getColumnIndexOrThrow(statement, "authorEntityHash")
            val subsiteEntityHashIdx = getColumnIndexOrThrow(statement, "subsiteEntityHash")
            val countersCommentsIdx = getColumnIndexOrThrow(statement, "counters_comments")
            val countersFavoritesIdx = getColumnIndexOrThrow(statement, "counters_favorites")
            val countersRepostsIdx = getColumnIndexOrThrow(statement, "counters_reposts")
            val countersHitsIdx = getColumnIndexOrThrow(statement, "counters_hits")
            val countersViewsIdx = getColumnIndexOrThrow(statement, "counters_views")
            val countersReadsIdx = getColumnIndexOrThrow(statement, "counters_reads")
            val countersOnlineIdx = getColumnIndexOrThrow(statement, "counters_online")
            val commentsSeenCountCountIdx = getColumnIndexOrThrow(statement, "commentsSeenCount_count")
            val commentsSeenCountDateIdx = getColumnIndexOrThrow(statement, "commentsSeenCount_date")
            val repostIdIdx = getColumnIndexOrThrow(statement, "repost_id")
            val repostIsNotAvailableIdx = getColumnIndexOrThrow(statement, "repost_isNotAvailable")
            val repostTitleIdx = getColumnIndexOrThrow(statement, "repost_title")
            val repostAuthorNameIdx = getColumnIndexOrThrow(statement, "repost_authorName")
            val donationAmountIdx = getColumnIndexOrThrow(statement, "donation_amount")
            val donationIsDonatedIdx = getColumnIndexOrThrow(statement, "donation_isDonated")

            // The four maps live only for this call. Nothing is cached between invocations, so
            // each call queries the relations again.
            val _mapAuthorEntityHash = ArrayMap<String, SubsitePojoMini?>()
            val _mapSubsiteEntityHash = ArrayMap<String, SubsitePojoMini?>()
            val _mapBlockListEntityHash = ArrayMap<String, MutableList<DBBlock>>()
            val _mapReactionCountersEntityHash = ArrayMap<String, MutableList<ReactionCounterDb>>()

            // Each row adds at most one key per map. Example: five rows with two distinct authors
            // leave the author map with two keys.
            while (statement.step()) {
                val key1 = statement.getText(authorEntityHashIdx)
                _mapAuthorEntityHash.put(key1, null)
                val key2 = statement.getText(subsiteEntityHashIdx)
                _mapSubsiteEntityHash.put(key2, null)
                val key3 = statement.getText(entityHashIdx)
                // Without this check, a repeated entry hash would have its list replaced. Lists
                // that the loaders fill must be the exact objects the second pass reads.
                if (!_mapBlockListEntityHash.containsKey(key3)) {
                    _mapBlockListEntityHash.put(key3, ArrayList())
                }
                val key4 = statement.getText(reactionEntityHashIdx)
                if (!_mapReactionCountersEntityHash.containsKey(key4)) {
                    _mapReactionCountersEntityHash.put(key4, ArrayList())
                }
            }

            // Only the cursor position is reset. Column indices stay valid because the statement
            // and its result columns do not change.
            statement.reset()

            // Load relations - 1:1 relationships
            dao.loadSubsites(connection, _mapAuthorEntityHash)
            // The author and subsite maps go to separate calls. A hash appearing in both is
            // therefore requested once for each map.
            dao.loadSubsites(connection, _mapSubsiteEntityHash)

            // Load relations - 1:M relationships
            dao.loadBlocks(connection, _mapBlockListEntityHash)
            // Block and reaction loaders receive the lists created in the first pass. The second
            // pass picks those lists up by key and passes them into each pojo without copying
            // them.
            dao.loadReactionCounters(connection, _mapReactionCountersEntityHash)

            // The list grows one item per row in the sorted order, so its index matches the rank
            // by inAppPosition.
            val allResult = ArrayList<EntryPojoMini>()

            // The second step loop relies on the reset above. It reads the same rows, in the same
            // sorted order, as the key pass.
            while (statement.step()) {
                // Entity fields
                val id = statement.getLong(idIdx).toInt()
                val authorId = statement.getLong(authorIdIdx).toInt()
                val subsiteId = statement.getLong(subsiteIdIdx).toInt()
                val title = if (statement.isNull(titleIdx)) null else statement.getText(titleIdx)
                val date = if (statement.isNull(dateIdx)) null else statement.getLong(dateIdx)
                val dateModified = if (statement.isNull(dateModifiedIdx)) null else statement.getLong(dateModifiedIdx)
                val isCommentsEnabled = statement.getLong(isCommentsEnabledIdx).toInt() != 0
                val isFavorited = statement.getLong(isFavoritedIdx).toInt() != 0
                val isPinned = statement.getLong(isPinnedIdx).toInt() != 0
                val isEditorial = statement.getLong(isEditorialIdx).toInt() != 0
                val isPromoted = statement.getLong(isPromotedIdx).toInt() != 0
                val audioUrl = if (statement.isNull(audioUrlIdx)) null else statement.getText(audioUrlIdx)
                val isBlur = statement.getLong(isBlurIdx).toInt() != 0
                val isAudioAvailable = statement.getLong(isAudioAvailableIdx).toInt() != 0
                val hasAllCoverBlocks = statement.getLong(hasAllCoverBlocksIdx).toInt() != 0
                val dataEntityReactionEntityHash = statement.getText(reactionEntityHashIdx)
                val warningFromEditor = if (statement.isNull(warningFromEditorIdx)) null else statement.getText(warningFromEditorIdx)
                val isRemovedByUserRequest = statement.getLong(isRemovedByUserRequestIdx).toInt() != 0
                val isFrozen = statement.getLong(isFrozenIdx).toInt() != 0
                val popularCommentId = if (statement.isNull(popularCommentIdIdx)) null else statement.getLong(popularCommentIdIdx)
                val popularCommentText = if (statement.isNull(popularCommentTextIdx)) null else statement.getText(popularCommentTextIdx)
                val popularCommentAvatarUuid = if (statement.isNull(popularCommentAvatarUuidIdx)) null else statement.getText(popularCommentAvatarUuidIdx)
                val popularCommentAvatarType = if (statement.isNull(popularCommentAvatarTypeIdx)) null else statement.getText(popularCommentAvatarTypeIdx)
                val statGroup = if (statement.isNull(statGroupIdx)) null else statement.getText(statGroupIdx)
                val source = if (statement.isNull(sourceIdx)) null else statement.getText(sourceIdx)
                val isExistSummaryContent = statement.getLong(isExistSummaryContentIdx).toInt() != 0
                val inAppIsOffline = statement.getLong(inAppIsOfflineIdx).toInt() != 0
                // The position read here is the sort key. Narrowing it to Int does not affect the
                // order, because SQLite sorted on the stored value.
                val inAppPosition = statement.getLong(inAppPositionIdx).toInt()
                val inAppTagName = statement.getText(inAppTagNameIdx)
                val entityHash: String = statement.getText(entityHashIdx)
                val authorEntityHash = statement.getText(authorEntityHashIdx)
                val subsiteEntityHash = statement.getText(subsiteEntityHashIdx)

                // Entity Embedded fields
                val countersHolder: Embeds.EntryCounters? = if (statement.isNull(countersCommentsIdx) &&
                    statement.isNull(countersFavoritesIdx) &&
                    statement.isNull(countersRepostsIdx) &&
                    statement.isNull(countersHitsIdx) &&
                    statement.isNull(countersViewsIdx) &&
                    statement.isNull(countersReadsIdx) &&
                    statement.isNull(countersOnlineIdx)) {
                    null
                } else {
                    val comments = statement.getLong(countersCommentsIdx).toInt()
                    val favorites = statement.getLong(countersFavoritesIdx).toInt()
                    val reposts = if (statement.isNull(countersRepostsIdx)) null else statement.getLong(countersRepostsIdx).toInt()
                    val hits = statement.getLong(countersHitsIdx).toInt()
                    val views = statement.getLong(countersViewsIdx).toInt()
                    val reads = if (statement.isNull(countersReadsIdx)) null else statement.getLong(countersReadsIdx).toInt()
                    val online = if (statement.isNull(countersOnlineIdx)) null else statement.getLong(countersOnlineIdx).toInt()
                    Embeds.EntryCounters(comments, favorites, reposts, hits, views, reads, online)
                }
                val commentsSeenCountHolder: Embeds.CommentsSeenCount? = if (statement.isNull(commentsSeenCountCountIdx) &&
                    statement.isNull(commentsSeenCountDateIdx)) {
                    null
                } else {
                    val count = if (statement.isNull(commentsSeenCountCountIdx)) null else statement.getLong(commentsSeenCountCountIdx).toInt()
                    val date_ = if (statement.isNull(commentsSeenCountDateIdx)) null else statement.getLong(commentsSeenCountDateIdx)
                    Embeds.CommentsSeenCount(count, date_)
                }
                // With any repost_ column set, the holder is built. Its title and authorName keep
                // NULL as null, while id and isNotAvailable are read directly.
                val repostHolder: DBRepost? = if (statement.isNull(repostIdIdx) &&
                    statement.isNull(repostIsNotAvailableIdx) &&
                    statement.isNull(repostTitleIdx) &&
                    statement.isNull(repostAuthorNameIdx)) {
                    null
                } else {
                    val id_ = statement.getLong(repostIdIdx).toInt()
                    val isNotAvailable = statement.getLong(repostIsNotAvailableIdx).toInt() != 0
                    val title_ = if (statement.isNull(repostTitleIdx)) null else statement.getText(repostTitleIdx)
                    val authorName = if (statement.isNull(repostAuthorNameIdx)) null else statement.getText(repostAuthorNameIdx)
                    DBRepost(id_, title_, authorName, isNotAvailable)
                }
                val donationHolder: Embeds.Donation? = if (statement.isNull(donationAmountIdx) &&
                    statement.isNull(donationIsDonatedIdx)) {
                    null
                } else {
                    val amount = statement.getLong(donationAmountIdx).toInt()
                    val isDonated = statement.getLong(donationIsDonatedIdx).toInt() != 0
                    Embeds.Donation(amount, isDonated)
                }

                // NonEntity fields
                val authorValue0 = _mapAuthorEntityHash[statement.getText(authorEntityHashIdx)]
                val subsiteValue1 = _mapSubsiteEntityHash[statement.getText(subsiteEntityHashIdx)]
                // The block list comes from the map keyed by entityHash. It is the same list
                // instance the block loader was handed.
                val blocks2 = _mapBlockListEntityHash.getValue(statement.getText(entityHashIdx))
                val reactions3 = _mapReactionCountersEntityHash.getValue(statement.getText(reactionEntityHashIdx))
                // Same positional call as in the unordered variant. The argument order must stay
                // in step with EntryPojoMini's constructor.
                val item = EntryPojoMini(id, authorId, subsiteId, title, date, dateModified,
                    isCommentsEnabled, isFavorited, isPinned, isEditorial, isPromoted, isBlur,
                    hasAllCoverBlocks, isAudioAvailable, audioUrl, warningFromEditor,
                    isRemovedByUserRequest, isFrozen, popularCommentId, popularCommentText,
                    popularCommentAvatarUuid, popularCommentAvatarType, statGroup, source,
                    isExistSummaryContent, inAppIsOffline, inAppPosition, inAppTagName, entityHash,
                    dataEntityReactionEntityHash, authorEntityHash, subsiteEntityHash, countersHolder,
                    commentsSeenCountHolder, repostHolder, donationHolder, authorValue0, subsiteValue1,
                    blocks2, reactions3)
                allResult += item
            }

            allResult
        } finally {
            // The statement is closed even when building a pojo throws partway through. In that
            // case the partial list is dropped.
            statement.close()
        }
    }

    /**
     * The function's argument and result are both Any?, so callers must pass an SQLiteConnection
     * and cast the result. For modes 0, 1 and the default branch the result is an ArrayList of
     * EntryPojoMini.
     */
    override fun invoke(value: Any?): Any? {
        // mode is fixed at construction, so one instance always runs the same variant. Example:
        // mode 5 or -1 falls to the else branch.
        return when (mode) {
            // Mode 0 gives tag-filtered entries with no sort order.
            0 -> loadEntries(value)
            // Mode 1 gives the same entries sorted by inAppPosition, lowest first.
            1 -> loadEntriesOrdered(value)
            // Mode 2 passes tagName, dao and the cast connection to a static-style function on
            // EntryDao_Impl. The return value is passed through without any further processing
            // here.
            2 -> EntryDao_Impl.loadEntriesByTag(tagName, dao, value as SQLiteConnection)
            else -> {
                // In the default branch the cast happens inside the branch, so an unexpected
                // argument type throws here, just as it does in the other modes.
                val connection = value as SQLiteConnection
                // The default branch runs the same ordered SQL as mode 1, so rows come back sorted
                // by inAppPosition ascending.
                val statement = connection.prepare("SELECT * FROM Entries WHERE inAppTagName IN (?) ORDER BY inAppPosition ASC")
                try {
                    // The tag is bound once for both passes that follow.
                    statement.bindText(1, tagName)

                    // Column indices
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val authorIdIdx = getColumnIndexOrThrow(statement, "authorId")
                    val subsiteIdIdx = getColumnIndexOrThrow(statement, "subsiteId")
                    val titleIdx = getColumnIndexOrThrow(statement, "title")
                    val dateIdx = getColumnIndexOrThrow(statement, "date")
                    val dateModifiedIdx = getColumnIndexOrThrow(statement, "dateModified")
                    val isCommentsEnabledIdx = getColumnIndexOrThrow(statement, "isCommentsEnabled")
                    val isFavoritedIdx = getColumnIndexOrThrow(statement, "isFavorited")
                    val isPinnedIdx = getColumnIndexOrThrow(statement, "isPinned")
                    val isEditorialIdx = getColumnIndexOrThrow(statement, "isEditorial")
                    val isPromotedIdx = getColumnIndexOrThrow(statement, "isPromoted")
                    val audioUrlIdx = getColumnIndexOrThrow(statement, "audioUrl")
                    val isBlurIdx = getColumnIndexOrThrow(statement, "isBlur")
                    val isAudioAvailableIdx = getColumnIndexOrThrow(statement, "isAudioAvailable")
                    val hasAllCoverBlocksIdx = getColumnIndexOrThrow(statement, "hasAllCoverBlocks")
                    val reactionEntityHashIdx = getColumnIndexOrThrow(statement, "reactionEntityHash")
                    val warningFromEditorIdx = getColumnIndexOrThrow(statement, "warningFromEditor")
                    val isRemovedByUserRequestIdx = getColumnIndexOrThrow(statement, "isRemovedByUserRequest")
                    val isFrozenIdx = getColumnIndexOrThrow(statement, "isFrozen")
                    val popularCommentIdIdx = getColumnIndexOrThrow(statement, "popularCommentId")
                    val popularCommentTextIdx = getColumnIndexOrThrow(statement, "popularCommentText")
                    val popularCommentAvatarUuidIdx = getColumnIndexOrThrow(statement, "popularCommentAvatarUuid")
                    val popularCommentAvatarTypeIdx = getColumnIndexOrThrow(statement, "popularCommentAvatarType")
                    val statGroupIdx = getColumnIndexOrThrow(statement, "statGroup")
                    val sourceIdx = getColumnIndexOrThrow(statement, "source")
                    val isExistSummaryContentIdx = getColumnIndexOrThrow(statement, "isExistSummaryContent")
                    val inAppIsOfflineIdx = getColumnIndexOrThrow(statement, "inAppIsOffline")
                    val inAppPositionIdx = getColumnIndexOrThrow(statement, "inAppPosition")
                    val inAppTagNameIdx = getColumnIndexOrThrow(statement, "inAppTagName")
                    val entityHashIdx = getColumnIndexOrThrow(statement, "entityHash")
                    val authorEntityHashIdx = getColumnIndexOrThrow(statement, "authorEntityHash")
                    val subsiteEntityHashIdx = getColumnIndexOrThrow(statement, "subsiteEntityHash")
                    val countersCommentsIdx = getColumnIndexOrThrow(statement, "counters_comments")
                    val countersFavoritesIdx = getColumnIndexOrThrow(statement, "counters_favorites")
                    val countersRepostsIdx = getColumnIndexOrThrow(statement, "counters_reposts")
                    val countersHitsIdx = getColumnIndexOrThrow(statement, "counters_hits")
                    val countersViewsIdx = getColumnIndexOrThrow(statement, "counters_views")
                    val countersReadsIdx = getColumnIndexOrThrow(statement, "counters_reads")
                    val countersOnlineIdx = getColumnIndexOrThrow(statement, "counters_online")
                    val commentsSeenCountCountIdx = getColumnIndexOrThrow(statement, "commentsSeenCount_count")
                    val commentsSeenCountDateIdx = getColumnIndexOrThrow(statement, "commentsSeenCount_date")
                    val repostIdIdx = getColumnIndexOrThrow(statement, "repost_id")
                    val repostIsNotAvailableIdx = getColumnIndexOrThrow(statement, "repost_isNotAvailable")
                    val repostTitleIdx = getColumnIndexOrThrow(statement, "repost_title")
                    val repostAuthorNameIdx = getColumnIndexOrThrow(statement, "repost_authorName")
                    val donationAmountIdx = getColumnIndexOrThrow(statement, "donation_amount")
                    val donationIsDonatedIdx = getColumnIndexOrThrow(statement, "donation_isDonated")

                    // These maps are local to the branch, so separate invocations never share
                    // loaded relations.
                    val _mapAuthorEntityHash = ArrayMap<String, SubsitePojoMini?>()
                    val _mapSubsiteEntityHash = ArrayMap<String, SubsitePojoMini?>()
                    val _mapBlockListEntityHash = ArrayMap<String, MutableList<DBBlock>>()
                    val _mapReactionCountersEntityHash = ArrayMap<String, MutableList<ReactionCounterDb>>()

                    // The key-gathering pass reads only four hash columns per row, which it needs
                    // to fill the maps.
                    while (statement.step()) {
                        val key1 = statement.getText(authorEntityHashIdx)
                        _mapAuthorEntityHash.put(key1, null)
                        val key2 = statement.getText(subsiteEntityHashIdx)
                        _mapSubsiteEntityHash.put(key2, null)
                        val key3 = statement.getText(entityHashIdx)
                        // The guard keeps one list per distinct entityHash no matter how many rows
                        // repeat it.
                        if (!_mapBlockListEntityHash.containsKey(key3)) {
                            _mapBlockListEntityHash.put(key3, ArrayList())
                        }
                        val key4 = statement.getText(reactionEntityHashIdx)
                        if (!_mapReactionCountersEntityHash.containsKey(key4)) {
                            _mapReactionCountersEntityHash.put(key4, ArrayList())
                        }
                    }

                    // Rewinding lets the build pass see the rows again. Skipping it would leave
                    // the returned list empty even though the maps were filled.
                    statement.reset()

                    // Load relations - 1:1 relationships
                    dao.loadSubsites(connection, _mapAuthorEntityHash)
                    dao.loadSubsites(connection, _mapSubsiteEntityHash)

                    // Load relations - 1:M relationships
                    dao.loadBlocks(connection, _mapBlockListEntityHash)
                    dao.loadReactionCounters(connection, _mapReactionCountersEntityHash)

                    val allResult = ArrayList<EntryPojoMini>()

                    // The build pass runs in the same sorted order as the key pass, so every hash
                    // it reads already has a key in the maps.
                    while (statement.step()) {
                        // Entity fields
                        val id = statement.getLong(idIdx).toInt()
                        val authorId = statement.getLong(authorIdIdx).toInt()
                        val subsiteId = statement.getLong(subsiteIdIdx).toInt()
                        val title = if (statement.isNull(titleIdx)) null else statement.getText(titleIdx)
                        val date = if (statement.isNull(dateIdx)) null else statement.getLong(dateIdx)
                        val dateModified = if (statement.isNull(dateModifiedIdx)) null else statement.getLong(dateModifiedIdx)
                        val isCommentsEnabled = statement.getLong(isCommentsEnabledIdx).toInt() != 0
                        val isFavorited = statement.getLong(isFavoritedIdx).toInt() != 0
                        val isPinned = statement.getLong(isPinnedIdx).toInt() != 0
                        val isEditorial = statement.getLong(isEditorialIdx).toInt() != 0
                        val isPromoted = statement.getLong(isPromotedIdx).toInt() != 0
                        val audioUrl = if (statement.isNull(audioUrlIdx)) null else statement.getText(audioUrlIdx)
                        val isBlur = statement.getLong(isBlurIdx).toInt() != 0
                        val isAudioAvailable = statement.getLong(isAudioAvailableIdx).toInt() != 0
                        val hasAllCoverBlocks = statement.getLong(hasAllCoverBlocksIdx).toInt() != 0
                        val dataEntityReactionEntityHash = statement.getText(reactionEntityHashIdx)
                        val warningFromEditor = if (statement.isNull(warningFromEditorIdx)) null else statement.getText(warningFromEditorIdx)
                        val isRemovedByUserRequest = statement.getLong(isRemovedByUserRequestIdx).toInt() != 0
                        val isFrozen = statement.getLong(isFrozenIdx).toInt() != 0
                        val popularCommentId = if (statement.isNull(popularCommentIdIdx)) null else statement.getLong(popularCommentIdIdx)
                        val popularCommentText = if (statement.isNull(popularCommentTextIdx)) null else statement.getText(popularCommentTextIdx)
                        val popularCommentAvatarUuid = if (statement.isNull(popularCommentAvatarUuidIdx)) null else statement.getText(popularCommentAvatarUuidIdx)
                        val popularCommentAvatarType = if (statement.isNull(popularCommentAvatarTypeIdx)) null else statement.getText(popularCommentAvatarTypeIdx)
                        val statGroup = if (statement.isNull(statGroupIdx)) null else statement.getText(statGroupIdx)
                        val source = if (statement.isNull(sourceIdx)) null else statement.getText(sourceIdx)
                        val isExistSummaryContent = statement.getLong(isExistSummaryContentIdx).toInt() != 0
                        val inAppIsOffline = statement.getLong(inAppIsOfflineIdx).toInt() != 0
                        // Position is narrowed like the other integer ids. Values beyond the Int
                        // range wrap, as in the example above.
                        val inAppPosition = statement.getLong(inAppPositionIdx).toInt()
                        val inAppTagName = statement.getText(inAppTagNameIdx)
                        val entityHash: String = statement.getText(entityHashIdx)
                        val authorEntityHash = statement.getText(authorEntityHashIdx)
                        val subsiteEntityHash = statement.getText(subsiteEntityHashIdx)

                        // Entity Embedded fields
                        val countersHolder: Embeds.EntryCounters? = if (statement.isNull(countersCommentsIdx) &&
                            statement.isNull(countersFavoritesIdx) &&
                            statement.isNull(countersRepostsIdx) &&
                            statement.isNull(countersHitsIdx) &&
                            statement.isNull(countersViewsIdx) &&
                            statement.isNull(countersReadsIdx) &&
                            statement.isNull(countersOnlineIdx)) {
                            null
                        } else {
                            val comments = statement.getLong(countersCommentsIdx).toInt()
                            val favorites = statement.getLong(countersFavoritesIdx).toInt()
                            val reposts = if (statement.isNull(countersRepostsIdx)) null else statement.getLong(countersRepostsIdx).toInt()
                            val hits = statement.getLong(countersHitsIdx).toInt()
                            val views = statement.getLong(countersViewsIdx).toInt()
                            val reads = if (statement.isNull(countersReadsIdx)) null else statement.getLong(countersReadsIdx).toInt()
                            val online = if (statement.isNull(countersOnlineIdx)) null else statement.getLong(countersOnlineIdx).toInt()
                            Embeds.EntryCounters(comments, favorites, reposts, hits, views, reads, online)
                        }
                        val commentsSeenCountHolder: Embeds.CommentsSeenCount? = if (statement.isNull(commentsSeenCountCountIdx) &&
                            statement.isNull(commentsSeenCountDateIdx)) {
                            null
                        } else {
                            val count = if (statement.isNull(commentsSeenCountCountIdx)) null else statement.getLong(commentsSeenCountCountIdx).toInt()
                            val date_ = if (statement.isNull(commentsSeenCountDateIdx)) null else statement.getLong(commentsSeenCountDateIdx)
                            Embeds.CommentsSeenCount(count, date_)
                        }
                        val repostHolder: DBRepost? = if (statement.isNull(repostIdIdx) &&
                            statement.isNull(repostIsNotAvailableIdx) &&
                            statement.isNull(repostTitleIdx) &&
                            statement.isNull(repostAuthorNameIdx)) {
                            null
                        } else {
                            val id_ = statement.getLong(repostIdIdx).toInt()
                            val isNotAvailable = statement.getLong(repostIsNotAvailableIdx).toInt() != 0
                            val title_ = if (statement.isNull(repostTitleIdx)) null else statement.getText(repostTitleIdx)
                            val authorName = if (statement.isNull(repostAuthorNameIdx)) null else statement.getText(repostAuthorNameIdx)
                            DBRepost(id_, title_, authorName, isNotAvailable)
                        }
                        // With amount and isDonated both NULL there is no donation. If either is
                        // set, both are read as non-null values.
                        val donationHolder: Embeds.Donation? = if (statement.isNull(donationAmountIdx) &&
                            statement.isNull(donationIsDonatedIdx)) {
                            null
                        } else {
                            val amount = statement.getLong(donationAmountIdx).toInt()
                            val isDonated = statement.getLong(donationIsDonatedIdx).toInt() != 0
                            Embeds.Donation(amount, isDonated)
                        }

                        // NonEntity fields
                        val authorValue0 = _mapAuthorEntityHash[statement.getText(authorEntityHashIdx)]
                        val subsiteValue1 = _mapSubsiteEntityHash[statement.getText(subsiteEntityHashIdx)]
                        // getValue would throw for an unknown hash, but the key pass added every
                        // entityHash from these same rows.
                        val blocks2 = _mapBlockListEntityHash.getValue(statement.getText(entityHashIdx))
                        val reactions3 = _mapReactionCountersEntityHash.getValue(statement.getText(reactionEntityHashIdx))
                        val item = EntryPojoMini(id, authorId, subsiteId, title, date, dateModified,
                            isCommentsEnabled, isFavorited, isPinned, isEditorial, isPromoted, isBlur,
                            hasAllCoverBlocks, isAudioAvailable, audioUrl, warningFromEditor,
                            isRemovedByUserRequest, isFrozen, popularCommentId, popularCommentText,
                            popularCommentAvatarUuid, popularCommentAvatarType, statGroup, source,
                            isExistSummaryContent, inAppIsOffline, inAppPosition, inAppTagName, entityHash,
                            dataEntityReactionEntityHash, authorEntityHash, subsiteEntityHash, countersHolder,
                            commentsSeenCountHolder, repostHolder, donationHolder, authorValue0, subsiteValue1,
                            blocks2, reactions3)
                        // Each row adds one item, so the list size equals the number of rows
                        // tagged with tagName.
                        allResult += item
                    }

                    // The list is the branch's value and so becomes invoke's return value, typed
                    // as Any?.
                    allResult
                } finally {
                    // The statement is closed whether the branch returns or throws. The connection
                    // itself is left open for the caller.
                    statement.close()
                }
            }
        }
    }
}
