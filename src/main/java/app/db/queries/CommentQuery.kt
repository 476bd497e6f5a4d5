/*
 * Reads the Comments rows whose inAppTagName matches the bound tag, in inAppPosition order, and
 * turns each row into a comment object together with its related entry, author, attaches and
 * reaction counters. Both the full path and the profile path use the same two-pass scheme on one
 * prepared statement. The first pass gathers the entityHash and reactionEntityHash keys into maps,
 * the dao fetch methods are then given those maps, and after a reset the second pass reads the
 * columns and looks each row's relations up by key. Each path binds its statement once and closes
 * it in a finally block, so the statement belongs to that path from prepare to close. The kind
 * field picks the path again on every call.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.CommentsDao_Impl
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.CommentProfilePojo

/**
 * Loads the comments stored under the in-app tag [tag], together with their entries, authors,
 * attaches and reaction counters fetched through [dao].
 *
 * Kind 0 returns a list of [CommentPOJO]; any other kind returns a list of [CommentProfilePojo].
 */
class CommentQuery(val tag: String, val dao: CommentsDao_Impl, val kind: Int) : (SQLiteConnection) -> List<Any> {
    /**
     * Has one placeholder, bound to tag. Rows come back ascending by inAppPosition, and that order
     * becomes the order of the returned list.
     */
    private val SELECT_BY_IN_APP_TAG_NAME = "SELECT * FROM Comments WHERE inAppTagName=? ORDER BY inAppPosition ASC"
    /**
     * With a single placeholder, IN (?) matches the same rows as equality with the bound tag
     * would. The profile path then reads only a subset of the columns of these rows.
     */
    private val SELECT_PROFILE_BY_IN_APP_TAG_NAME = "SELECT * FROM Comments WHERE inAppTagName IN (?) ORDER BY inAppPosition ASC"

    /**
     * Any kind other than 0 goes to the profile path, and kind 0 builds CommentPOJO objects. An
     * empty result set still passes all four maps, empty, to the dao fetch methods and returns an
     * empty list.
     */
    override fun invoke(connection: SQLiteConnection): List<Any> {
        if (kind != 0) {
            return selectProfileComments(connection)
        }
        // Prepared outside the try, so the finally block below runs only for a statement that was
        // actually created.
        val statement = connection.prepare(SELECT_BY_IN_APP_TAG_NAME)
        return try {
            var argIndex = 1
            // This binding survives the reset between the passes, so the second pass runs the same
            // filter without binding again.
            statement.bindText(argIndex, tag)

            // Each column is looked up by name once before stepping, and the returned values are
            // later passed as column positions to the getters. The names must match the Comments
            // columns, including the prefixed embedded ones such as etcControls_, donate_ and
            // donation_.
            val commentIdIndex = SQLiteStatementUtil.d(statement, "commentId")
            val authorIdIndex = SQLiteStatementUtil.d(statement, "authorId")
            val dateIndex = SQLiteStatementUtil.d(statement, "date")
            val lastModificationDateIndex = SQLiteStatementUtil.d(statement, "lastModificationDate")
            val isFavoritedIndex = SQLiteStatementUtil.d(statement, "isFavorited")
            val dateFavoriteIndex = SQLiteStatementUtil.d(statement, "dateFavorite")
            val isEditedIndex = SQLiteStatementUtil.d(statement, "isEdited")
            val entryIdIndex = SQLiteStatementUtil.d(statement, "entryId")
            val attachesIndex = SQLiteStatementUtil.d(statement, "attaches")
            val levelIndex = SQLiteStatementUtil.d(statement, "level")
            val isPinnedIndex = SQLiteStatementUtil.d(statement, "isPinned")
            val isIgnoredIndex = SQLiteStatementUtil.d(statement, "isIgnored")
            val isRemovedIndex = SQLiteStatementUtil.d(statement, "isRemoved")
            val isRemovedByModeratorIndex = SQLiteStatementUtil.d(statement, "isRemovedByModerator")
            val isHiddenByBanIndex = SQLiteStatementUtil.d(statement, "isHiddenByBan")
            val replyToIndex = SQLiteStatementUtil.d(statement, "replyTo")
            val textIndex = SQLiteStatementUtil.d(statement, "text")
            val isPeekIgnoredCommentIndex = SQLiteStatementUtil.d(statement, "isPeekIgnoredComment")
            val hasBranchIndex = SQLiteStatementUtil.d(statement, "hasBranch")
            val inAppPositionIndex = SQLiteStatementUtil.d(statement, "inAppPosition")
            val inAppTagNameIndex = SQLiteStatementUtil.d(statement, "inAppTagName")
            val inAppSaveForever = SQLiteStatementUtil.d(statement, "inAppSaveForever")
            val entityHashIndex = SQLiteStatementUtil.d(statement, "entityHash")
            val reactionEntityHashIndex = SQLiteStatementUtil.d(statement, "reactionEntityHash")
            val etcControlsIsSubsiteBannedIndex = SQLiteStatementUtil.d(statement, "etcControls_etcControlsBanSubsite")
            val etcControlsIsCommentPinnedIndex = SQLiteStatementUtil.d(statement, "etcControls_etcControlsPinComment")
            val etcControlsCanRemoveIndex = SQLiteStatementUtil.d(statement, "etcControls_etcControlsRemove")
            val etcControlsCanRemoveThreadIndex = SQLiteStatementUtil.d(statement, "etcControls_etcControlsRemoveThread")
            val donateCountIndex = SQLiteStatementUtil.d(statement, "donate_count")
            val donationAmountIndex = SQLiteStatementUtil.d(statement, "donation_amount")
            val donationIsDonatedIndex = SQLiteStatementUtil.d(statement, "donation_isDonated")

            // Keys are entityHash or reactionEntityHash strings. ArrayMap keeps each key only
            // once, so a hash that repeats over several rows is handed to the fetches once and its
            // result is shared by all of those rows.
            val entryPojosMap = ArrayMap<String, CommentPOJO.EntryPojo?>()
            val authorPojosMap = ArrayMap<String, CommentPOJO.AuthorPojo?>()
            val attachesMap = ArrayMap<String, List<DBAttach>>()
            val reactionMap = ArrayMap<String, List<ReactionCounterDb>>()

            // First pass collects the keys of the related rows to fetch
            while (statement.step()) {
                // The entry map and the author map are both keyed by entityHash, with null
                // placeholders. Putting the same key again only resets it to null, which has no
                // effect before any fetch has run.
                entryPojosMap.put(statement.getText(entityHashIndex), null)
                authorPojosMap.put(statement.getText(entityHashIndex), null)

                val _tmpKey = statement.getText(entityHashIndex)
                // The containsKey check keeps the first empty list for a repeated hash rather than
                // replacing it. For example, rows with hashes A, A and B leave two keys in each
                // map, A and B.
                if (!attachesMap.containsKey(_tmpKey)) {
                    attachesMap.put(_tmpKey, mutableListOf())
                }
                val _tmpKey_1 = statement.getText(reactionEntityHashIndex)
                if (!reactionMap.containsKey(_tmpKey_1)) {
                    reactionMap.put(_tmpKey_1, mutableListOf())
                }
            }
            // Rewinds the statement to before its first row so the second loop reads the same rows
            // again. Values bound with the bind methods keep their values across reset.
            statement.reset()

            // The four fetch calls run between the passes, on the same connection, once stepping
            // has ended and the statement has been reset. The second pass reads whatever each map
            // holds for a key after these calls.
            dao.fetchCommentEntries(connection, entryPojosMap)

            dao.fetchCommentAuthors(connection, authorPojosMap)

            dao.fetchAttaches(connection, attachesMap)

            dao.fetchReactionCounters(connection, reactionMap)


            val _result = mutableListOf<CommentPOJO>()

            // Second pass: builds one CommentPOJO per row, in the order the SQL returns the rows.
            while (statement.step()) {
                val _item: CommentPOJO
                val _tmpCommentId: Long
                _tmpCommentId = statement.getLong(commentIdIndex)
                // Nullable numeric columns are checked with isNull first, so that a NULL becomes
                // Kotlin null. Integers are read as Long and narrowed with toInt, which keeps only
                // the low 32 bits of larger values.
                val _tmpAuthorId: Int?
                if (statement.isNull(authorIdIndex)) {
                    _tmpAuthorId = null
                } else {
                    _tmpAuthorId = statement.getLong(authorIdIndex).toInt()
                }
                val _tmpDate: Long?
                if (statement.isNull(dateIndex)) {
                    _tmpDate = null
                } else {
                    _tmpDate = statement.getLong(dateIndex)
                }
                val _tmpLastModificationDate: Long?
                if (statement.isNull(lastModificationDateIndex)) {
                    _tmpLastModificationDate = null
                } else {
                    _tmpLastModificationDate = statement.getLong(lastModificationDateIndex)
                }
                // Flags are stored as integers. NULL stays null, 0 becomes false and any other
                // value becomes true; for example, a stored 2 gives true.
                val _tmpIsFavorited: Boolean?
                val _tmp: Int?
                if (statement.isNull(isFavoritedIndex)) {
                    _tmp = null
                } else {
                    _tmp = statement.getLong(isFavoritedIndex).toInt()
                }
                _tmpIsFavorited = _tmp?.`let` {
                    it != 0
                }
                val _tmpDateFavorite: Long?
                if (statement.isNull(dateFavoriteIndex)) {
                    _tmpDateFavorite = null
                } else {
                    _tmpDateFavorite = statement.getLong(dateFavoriteIndex)
                }
                val _tmpIsEdited: Boolean?
                val _tmp_1: Int?
                if (statement.isNull(isEditedIndex)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = statement.getLong(isEditedIndex).toInt()
                }
                _tmpIsEdited = _tmp_1?.`let` {
                    it != 0
                }
                val _tmpEntryId: Int?
                if (statement.isNull(entryIdIndex)) {
                    _tmpEntryId = null
                } else {
                    _tmpEntryId = statement.getLong(entryIdIndex).toInt()
                }
                val _tmpAttaches: String?
                if (statement.isNull(attachesIndex)) {
                    _tmpAttaches = null
                } else {
                    _tmpAttaches = statement.getText(attachesIndex)
                }
                val _tmpLevel: Int?
                if (statement.isNull(levelIndex)) {
                    _tmpLevel = null
                } else {
                    _tmpLevel = statement.getLong(levelIndex).toInt()
                }
                val _tmpIsPinned: Boolean?
                val _tmp_2: Int?
                if (statement.isNull(isPinnedIndex)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = statement.getLong(isPinnedIndex).toInt()
                }
                _tmpIsPinned = _tmp_2?.`let` {
                    it != 0
                }
                val _tmpIsIgnored: Boolean?
                val _tmp_3: Int?
                if (statement.isNull(isIgnoredIndex)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = statement.getLong(isIgnoredIndex).toInt()
                }
                _tmpIsIgnored = _tmp_3?.`let` {
                    it != 0
                }
                val _tmpIsRemoved: Boolean?
                val _tmp_4: Int?
                if (statement.isNull(isRemovedIndex)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = statement.getLong(isRemovedIndex).toInt()
                }
                _tmpIsRemoved = _tmp_4?.`let` {
                    it != 0
                }
                val _tmpIsRemovedByModerator: Boolean?
                val _tmp_5: Int?
                if (statement.isNull(isRemovedByModeratorIndex)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = statement.getLong(isRemovedByModeratorIndex).toInt()
                }
                _tmpIsRemovedByModerator = _tmp_5?.`let` {
                    it != 0
                }
                val _tmpIsHiddenByBan: Boolean?
                val _tmp_6: Int?
                if (statement.isNull(isHiddenByBanIndex)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = statement.getLong(isHiddenByBanIndex).toInt()
                }
                _tmpIsHiddenByBan = _tmp_6?.`let` {
                    it != 0
                }
                val _tmpReplyTo: Long?
                if (statement.isNull(replyToIndex)) {
                    _tmpReplyTo = null
                } else {
                    _tmpReplyTo = statement.getLong(replyToIndex)
                }
                val _tmpText: String?
                if (statement.isNull(textIndex)) {
                    _tmpText = null
                } else {
                    _tmpText = statement.getText(textIndex)
                }
                val _tmpIsPeekIgnoredComment: Boolean?
                val _tmp_7: Int?
                if (statement.isNull(isPeekIgnoredCommentIndex)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = statement.getLong(isPeekIgnoredCommentIndex).toInt()
                }
                _tmpIsPeekIgnoredComment = _tmp_7?.`let` {
                    it != 0
                }
                val _tmpHasBranch: Boolean?
                val _tmp_8: Int?
                if (statement.isNull(hasBranchIndex)) {
                    _tmp_8 = null
                } else {
                    _tmp_8 = statement.getLong(hasBranchIndex).toInt()
                }
                _tmpHasBranch = _tmp_8?.`let` {
                    it != 0
                }
                // These five columns are read without a null check, so the code treats them as
                // present in every row.
                val _tmpInAppPosition: Int
                _tmpInAppPosition = statement.getLong(inAppPositionIndex).toInt()
                val _tmpInAppTagName: String
                _tmpInAppTagName = statement.getText(inAppTagNameIndex)
                val _tmpInAppSaveForever: Boolean
                // Unlike the nullable flags, this flag is never null: 0 gives false and any other
                // value gives true.
                _tmpInAppSaveForever = statement.getLong(inAppSaveForever).toInt() != 0
                val _tmpEntityHash: String
                _tmpEntityHash = statement.getText(entityHashIndex)
                val _tmpReactionEntityHash: String
                _tmpReactionEntityHash = statement.getText(reactionEntityHashIndex)
                // The controls object is null only when all four of its columns are NULL. If any
                // one of them holds a value, all four are read as numbers and turned into flags.
                // For example, values 1, 0, 0, 1 give true, false, false, true, in the
                // constructor's order of ban subsite, pin comment, remove and remove thread.
                val _tmpEtcControls: Embeds.CommentEtcControls?
                if (statement.isNull(etcControlsIsSubsiteBannedIndex)
                    && statement.isNull(etcControlsIsCommentPinnedIndex)
                    && statement.isNull(etcControlsCanRemoveIndex)
                    && statement.isNull(etcControlsCanRemoveThreadIndex)) {
                    _tmpEtcControls = null
                } else {
                    val _tmpCanBanSubsite: Boolean
                    val _tmp_9: Int
                    _tmp_9 = statement.getLong(etcControlsIsSubsiteBannedIndex).toInt()
                    _tmpCanBanSubsite = _tmp_9 != 0
                    val _tmpCanPinComment: Boolean
                    val _tmp_10: Int
                    _tmp_10 = statement.getLong(etcControlsIsCommentPinnedIndex).toInt()
                    _tmpCanPinComment = _tmp_10 != 0
                    val _tmpCanRemove: Boolean
                    val _tmp_11: Int
                    _tmp_11 = statement.getLong(etcControlsCanRemoveIndex).toInt()
                    _tmpCanRemove = _tmp_11 != 0
                    val _tmpCanRemoveThread: Boolean
                    val _tmp_12: Int
                    _tmp_12 = statement.getLong(etcControlsCanRemoveThreadIndex).toInt()
                    _tmpCanRemoveThread = _tmp_12 != 0
                    _tmpEtcControls = Embeds.CommentEtcControls(_tmpCanBanSubsite, _tmpCanPinComment, _tmpCanRemove, _tmpCanRemoveThread)
                }
                // Donate exists exactly when donate_count is not NULL, and its count is that
                // column narrowed to Int.
                val _tmpDonate: Embeds.Donate?
                if (!statement.isNull(donateCountIndex)) {
                    val _tmpDonateCount: Int
                    _tmpDonateCount = statement.getLong(donateCountIndex).toInt()
                    _tmpDonate = Embeds.Donate(_tmpDonateCount)
                } else {
                    _tmpDonate = null
                }
                // Donation is null only when both amount and isDonated are NULL. Otherwise both
                // columns are read; for example, amount 150 with isDonated 0 gives Donation(150,
                // false).
                val _tmpDonation: Embeds.Donation?
                if (statement.isNull(donationAmountIndex) && statement.isNull(donationIsDonatedIndex)) {
                    _tmpDonation = null
                } else {
                    val _tmpAmount: Int
                    _tmpAmount = statement.getLong(donationAmountIndex).toInt()
                    val _tmpIsDonated: Boolean
                    val _tmp_13: Int
                    _tmp_13 = statement.getLong(donationIsDonatedIndex).toInt()
                    _tmpIsDonated = _tmp_13 != 0
                    _tmpDonation = Embeds.Donation(_tmpAmount, _tmpIsDonated)
                }
                // Entry and author are looked up with get, which yields null for a key that holds
                // no object. Both maps are keyed by the row's entityHash, not by entryId or
                // authorId.
                val _tmpEntity: CommentPOJO.EntryPojo?
                _tmpEntity = entryPojosMap.get(statement.getText(entityHashIndex))
                val _tmpAuthor: CommentPOJO.AuthorPojo?
                _tmpAuthor = authorPojosMap.get(statement.getText(entityHashIndex))
                val _tmpAttachesCollection: List<DBAttach>
                val _tmpKey_2: String
                _tmpKey_2 = statement.getText(entityHashIndex)
                // getValue throws NoSuchElementException for an absent key. The first pass
                // inserted every entityHash and reactionEntityHash, so these lookups find a list
                // unless the key was removed from the map in between.
                _tmpAttachesCollection = attachesMap.getValue(_tmpKey_2)
                val _tmpCollectionReactionCounters: List<ReactionCounterDb>
                val _tmpKey_3: String
                _tmpKey_3 = statement.getText(reactionEntityHashIndex)
                _tmpCollectionReactionCounters = reactionMap.getValue(_tmpKey_3)
                // Arguments are positional and follow the CommentPOJO constructor, in which
                // attaches comes after text rather than after entryId. Any reordering of that
                // constructor's parameters needs the same reordering here.
                _item = CommentPOJO(_tmpCommentId,_tmpAuthorId,_tmpDate,_tmpLastModificationDate,_tmpIsFavorited,_tmpDateFavorite,_tmpIsEdited,_tmpEntryId,_tmpLevel,_tmpIsPinned,_tmpIsIgnored,_tmpIsRemoved,_tmpIsRemovedByModerator,_tmpIsHiddenByBan,_tmpReplyTo,_tmpText,_tmpAttaches,_tmpIsPeekIgnoredComment,_tmpHasBranch,_tmpInAppPosition,_tmpInAppTagName,_tmpInAppSaveForever,_tmpEntityHash,_tmpReactionEntityHash,_tmpEtcControls,_tmpDonate,_tmpDonation,_tmpEntity,_tmpAuthor,_tmpAttachesCollection,_tmpCollectionReactionCounters)
                _result.add(_item)
            }
            _result
        } finally {
            // Running in finally, the close happens both on a normal return and when a read, a
            // lookup or a fetch throws.
            statement.close()
        }
    }

    /**
     * Uses the same two-pass scheme as invoke, but with the profile lookup, the profile entry and
     * author fetches, and only ten columns. The donate and donation embeds follow the same null
     * rules as in the full path.
     */
    private fun selectProfileComments(connection: SQLiteConnection): List<CommentProfilePojo> {
        val statement = connection.prepare(SELECT_PROFILE_BY_IN_APP_TAG_NAME)
        return try {
            // Bound once; the reset below keeps this binding for the second pass.
            statement.bindText(1, tag)

            val commentIdIndex = SQLiteStatementUtil.d(statement, "commentId")
            val authorIdIndex = SQLiteStatementUtil.d(statement, "authorId")
            val dateIndex = SQLiteStatementUtil.d(statement, "date")
            val entryIdIndex = SQLiteStatementUtil.d(statement, "entryId")
            val textIndex = SQLiteStatementUtil.d(statement, "text")
            val entityHashIndex = SQLiteStatementUtil.d(statement, "entityHash")
            val reactionEntityHashIndex = SQLiteStatementUtil.d(statement, "reactionEntityHash")
            val donateCountIndex = SQLiteStatementUtil.d(statement, "donate_count")
            val donationAmountIndex = SQLiteStatementUtil.d(statement, "donation_amount")
            val donationIsDonatedIndex = SQLiteStatementUtil.d(statement, "donation_isDonated")

            // Keyed the same way as in the full path: entry, author and attaches by entityHash,
            // and reaction counters by reactionEntityHash.
            val entryPojosMap = ArrayMap<String, CommentProfilePojo.EntryPojo?>()
            val authorPojosMap = ArrayMap<String, CommentProfilePojo.AuthorPojo?>()
            val attachesMap = ArrayMap<String, List<DBAttach>>()
            val reactionMap = ArrayMap<String, List<ReactionCounterDb>>()

            // First pass collects the keys of the related rows to fetch
            while (statement.step()) {
                entryPojosMap.put(statement.getText(entityHashIndex), null)
                authorPojosMap.put(statement.getText(entityHashIndex), null)

                val _tmpKey = statement.getText(entityHashIndex)
                if (!attachesMap.containsKey(_tmpKey)) {
                    attachesMap.put(_tmpKey, mutableListOf())
                }
                val _tmpKey_1 = statement.getText(reactionEntityHashIndex)
                if (!reactionMap.containsKey(_tmpKey_1)) {
                    reactionMap.put(_tmpKey_1, mutableListOf())
                }
            }
            // Rewinds to the first row so the second loop reads the same bound query again.
            statement.reset()

            // The entry and author fetches take maps of the profile pojo types. The attaches and
            // reaction counter fetches are the same methods the full path uses.
            dao.fetchProfileCommentEntries(connection, entryPojosMap)

            dao.fetchProfileCommentAuthors(connection, authorPojosMap)

            dao.fetchAttaches(connection, attachesMap)

            dao.fetchReactionCounters(connection, reactionMap)


            val _result = mutableListOf<CommentProfilePojo>()

            // Entity hashes are read without null checks, and integers are narrowed with toInt, as
            // in the full path.
            while (statement.step()) {
                val _tmpCommentId: Long = statement.getLong(commentIdIndex)
                val _tmpAuthorId: Int? =
                    if (statement.isNull(authorIdIndex)) null else statement.getLong(authorIdIndex).toInt()
                val _tmpDate: Long? = if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex)
                val _tmpEntryId: Int? =
                    if (statement.isNull(entryIdIndex)) null else statement.getLong(entryIdIndex).toInt()
                val _tmpText: String? = if (statement.isNull(textIndex)) null else statement.getText(textIndex)
                val _tmpEntityHash: String = statement.getText(entityHashIndex)
                val _tmpReactionEntityHash: String = statement.getText(reactionEntityHashIndex)
                val _tmpDonate: Embeds.Donate?
                if (!statement.isNull(donateCountIndex)) {
                    val _tmpDonateCount: Int = statement.getLong(donateCountIndex).toInt()
                    _tmpDonate = Embeds.Donate(_tmpDonateCount)
                } else {
                    _tmpDonate = null
                }
                // Null only when both donation columns are NULL; otherwise the amount is narrowed
                // to Int and any nonzero isDonated value gives true.
                val _tmpDonation: Embeds.Donation?
                if (statement.isNull(donationAmountIndex) && statement.isNull(donationIsDonatedIndex)) {
                    _tmpDonation = null
                } else {
                    val _tmpAmount: Int = statement.getLong(donationAmountIndex).toInt()
                    val _tmpIsDonated: Boolean = statement.getLong(donationIsDonatedIndex).toInt() != 0
                    _tmpDonation = Embeds.Donation(_tmpAmount, _tmpIsDonated)
                }
                val _tmpEntity: CommentProfilePojo.EntryPojo? = entryPojosMap.get(statement.getText(entityHashIndex))
                val _tmpAuthor: CommentProfilePojo.AuthorPojo? = authorPojosMap.get(statement.getText(entityHashIndex))
                // getValue finds a list here because the first pass added every entityHash and
                // reactionEntityHash key.
                val _tmpAttachesCollection: List<DBAttach> = attachesMap.getValue(statement.getText(entityHashIndex))
                val _tmpCollectionReactionCounters: List<ReactionCounterDb> =
                    reactionMap.getValue(statement.getText(reactionEntityHashIndex))
                // Arguments are positional: CommentProfilePojo takes entryId before commentId,
                // which is not the order in which the columns are read above.
                _result.add(CommentProfilePojo(_tmpEntryId,_tmpCommentId,_tmpAuthorId,_tmpDate,_tmpText,_tmpEntityHash,_tmpReactionEntityHash,_tmpDonate,_tmpDonation,_tmpEntity,_tmpAuthor,_tmpAttachesCollection,_tmpCollectionReactionCounters))
            }
            // The list keeps the inAppPosition order of the SQL, and it is empty when no row
            // carries the tag.
            _result
        } finally {
            statement.close()
        }
    }
}
