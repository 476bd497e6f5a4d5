/*
 * Runs one of several reads against an SQLite connection for a single text key and maps the
 * resulting rows into messenger objects. The class is itself a function of a connection, so a
 * caller hands an instance to whatever executes connection blocks, and invoke dispatches on
 * queryType. The channel reader and both message readers share a two-pass pattern. First they step
 * through the rows to collect relation keys into ArrayMaps, then reset the statement and let the
 * DAO fill those maps with related rows. Finally they step again to build objects, looking
 * relations up by the same keys. Each reader closes its prepared statement in a finally block,
 * whether it returns or throws.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.MessengerDao_Impl
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBMessengerAuthor
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.db.pojo.MessengerMessagePOJO

/**
 * Reads messenger rows for [key]; [queryType] selects which query is run.
 */
class MessengerReadQuery(
    val key: String,
    val dao: MessengerDao_Impl,
    val queryType: Int
) : (SQLiteConnection) -> Any? {

    /**
     * Swaps the argument order and fixes queryType at 1, so instances built through this
     * constructor always take the queryByKey branch.
     */
    constructor(dao: MessengerDao_Impl, key: String) : this(key, dao, 1)

    /**
     * The result type depends on queryType: 0 gives a MessengerMessagePOJO or null, 2 gives an
     * ArrayList of MessengerMessagePOJO, and 1 gives whatever queryByKey returns. Any other value,
     * such as 3 or -1, falls to the last branch and gives a MessengerChannelPOJO or null, so
     * callers must cast the Any? to match the type they chose.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        return when (queryType) {
            0 -> getMessageSingle(connection)
            // This is the only branch that leaves row reading to the DAO instead of this class.
            1 -> MessengerDao_Impl.queryByKey(dao, key, connection)
            2 -> getMessageList(connection)
            else -> getChannelSingle(connection)
        }
    }

    /**
     * Looks up at most one channel whose channelId equals key and returns it together with its
     * author list and settings. Returns null when no row matches.
     */
    private fun getChannelSingle(connection: SQLiteConnection): MessengerChannelPOJO? {
        // The single ? placeholder is bound to key below. LIMIT 1 caps the result at one row, so
        // the first pass and the second read see the same single row.
        val channelPOJOSqlQuery = buildString {
            append("SELECT ")
            append("* from MessengerChannels ")
            append("WHERE channelId = ? ")
            append("LIMIT 1")
        }
        val channelPOJOStatement = connection.prepare(channelPOJOSqlQuery)
        try {
            // Statement parameters are 1-based, so index 1 binds the only placeholder.
            var channelPOJOStatementIndex = 1
            channelPOJOStatement.bindText(channelPOJOStatementIndex, key)
            // Column positions are resolved once by name from the SELECT * result.
            // getColumnIndexOrThrow throws if the table lacks any listed column, which fails the
            // whole call before any row is read.
            val cursorIndexOfIdOriginal = getColumnIndexOrThrow(channelPOJOStatement, "idOriginal")
            val cursorIndexOfChannelId = getColumnIndexOrThrow(channelPOJOStatement, "channelId")
            val cursorIndexOfType = getColumnIndexOrThrow(channelPOJOStatement, "type")
            val cursorIndexOfTitle = getColumnIndexOrThrow(channelPOJOStatement, "title")
            val cursorIndexOfDescription = getColumnIndexOrThrow(channelPOJOStatement, "description")
            val cursorIndexOfPicture = getColumnIndexOrThrow(channelPOJOStatement, "picture")
            val cursorIndexOfDtCreated = getColumnIndexOrThrow(channelPOJOStatement, "dtCreated")
            val cursorIndexOfDtUpdated = getColumnIndexOrThrow(channelPOJOStatement, "dtUpdated")
            val cursorIndexOfDtLeave = getColumnIndexOrThrow(channelPOJOStatement, "dtLeave")
            val cursorIndexOfPendingAcceptance = getColumnIndexOrThrow(channelPOJOStatement, "pendingAcceptance")
            val cursorIndexOfRole = getColumnIndexOrThrow(channelPOJOStatement, "role")
            val cursorIndexOfMembersCount = getColumnIndexOrThrow(channelPOJOStatement, "membersCount")
            val cursorIndexOfUnreadCount = getColumnIndexOrThrow(channelPOJOStatement, "unreadCount")
            val cursorIndexOfIsMuted = getColumnIndexOrThrow(channelPOJOStatement, "isMuted")
            val cursorIndexOfIsEnabledMessenger = getColumnIndexOrThrow(channelPOJOStatement, "isEnabledMessenger")
            val cursorIndexOfIsIgnored = getColumnIndexOrThrow(channelPOJOStatement, "isIgnored")
            val cursorIndexOfIgnoredType = getColumnIndexOrThrow(channelPOJOStatement, "ignoredType")
            val cursorIndexOfIsBanned = getColumnIndexOrThrow(channelPOJOStatement, "isBanned")
            val cursorIndexOfIsVerified = getColumnIndexOrThrow(channelPOJOStatement, "isVerified")
            val cursorIndexOfIsInexistent = getColumnIndexOrThrow(channelPOJOStatement, "isInexistent")
            val cursorIndexOfIsNew = getColumnIndexOrThrow(channelPOJOStatement, "isNew")
            // Columns prefixed lastMessage_ are the flattened fields of the embedded last message.
            // They are tested together further down to decide whether that embed exists at all.
            val cursorIndexOfMessageId = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_id")
            val cursorIndexOfMessageType = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_type")
            val cursorIndexOfMessageAuthorId = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_authorId")
            val cursorIndexOfMessageAuthorTitle = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_authorTitle")
            val cursorIndexOfMessageAuthorLastSeen = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_authorLastSeen")
            val cursorIndexOfMessageText = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_text")
            val cursorIndexOfMessageStatus = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_status")
            val cursorIndexOfMessageRemoved = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_removed")
            val cursorIndexOfMessageDtCreated = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_dtCreated")
            val cursorIndexOfMessageMediaCount = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_mediaCount")
            val cursorIndexOfMessageParamsJson = getColumnIndexOrThrow(channelPOJOStatement, "lastMessage_paramsJson")

            // Keyed by idOriginal. Each channel seen in the first pass gets an empty author list
            // here, and the map is then passed to fetchChannelAuthors.
            val cursorInnerLoopData_channel_1 = ArrayMap<String, MutableList<DBMessengerAuthor>>()
            // Also keyed by idOriginal, but with null placeholders. After fetchChannelSettings has
            // been given this map, whatever value it holds for a key becomes that channel's
            // settings.
            val cursorInnerLoopData_viewer_1 = ArrayMap<String, DBMessengerChannelSettings?>()

            // First pass: only keys are collected and no objects are built. If an idOriginal
            // repeats, the containsKey check keeps the existing list, while the settings map just
            // overwrites its null entry.
            while (channelPOJOStatement.step()) {
                val ikey = channelPOJOStatement.getText(cursorIndexOfIdOriginal)
                if (!cursorInnerLoopData_channel_1.containsKey(ikey)) {
                    cursorInnerLoopData_channel_1.put(ikey, ArrayList())
                }
                val jkey = channelPOJOStatement.getText(cursorIndexOfIdOriginal)
                cursorInnerLoopData_viewer_1.put(jkey, null)
            }

            // Rewinds the statement to before its first row so the later step reads the same row
            // again after the relation fetches; the bound key is not re-bound.
            channelPOJOStatement.reset()

            // The fetches must run after the first pass, which supplies their keys, and before the
            // second read, which takes results out of these maps. If they ran later, the built
            // channel would carry the still-empty author list and null settings.
            dao.fetchChannelAuthors(connection, cursorInnerLoopData_channel_1)
            dao.fetchChannelSettings(connection, cursorInnerLoopData_viewer_1)

            // The second read maps only the first row. With no matching channel, the method
            // returns null and the fetched relations go unused.
            if (channelPOJOStatement.step()) {

                val item: MessengerChannelPOJO?

                val numTmpModel_0: String?
                val tmpModel_1 = channelPOJOStatement.getText(cursorIndexOfIdOriginal)
                val tmpModel_2 = channelPOJOStatement.getText(cursorIndexOfChannelId)
                // Integer columns come back as Long and are narrowed with toInt.
                val tmpModel_3 = channelPOJOStatement.getLong(cursorIndexOfType).toInt()
                // Nullable text columns are checked with isNull first, so SQL NULL becomes Kotlin
                // null instead of being read as text.
                numTmpModel_0 = if (channelPOJOStatement.isNull(cursorIndexOfTitle)) null else channelPOJOStatement.getText(cursorIndexOfTitle)
                val numTmpModel_1: String? = if (channelPOJOStatement.isNull(cursorIndexOfDescription)) null else channelPOJOStatement.getText(cursorIndexOfDescription)
                val numTmpModel_2: String? = if (channelPOJOStatement.isNull(cursorIndexOfPicture)) null else channelPOJOStatement.getText(cursorIndexOfPicture)
                val tmpModel_4 = channelPOJOStatement.getLong(cursorIndexOfDtCreated)
                val tmpModel_5 = channelPOJOStatement.getLong(cursorIndexOfDtUpdated)
                val tmpModel_6 = channelPOJOStatement.getLong(cursorIndexOfDtLeave)
                // Flags are stored as integers, and any non-zero value reads as true: 1 or 2 give
                // true, 0 gives false.
                val tmpModel_7 = channelPOJOStatement.getLong(cursorIndexOfPendingAcceptance).toInt() != 0
                val tmpModel_8 = channelPOJOStatement.getLong(cursorIndexOfRole).toInt()
                val tmpModel_9 = channelPOJOStatement.getLong(cursorIndexOfMembersCount).toInt()
                val tmpModel_10 = channelPOJOStatement.getLong(cursorIndexOfUnreadCount).toInt()
                val tmpModel_11 = channelPOJOStatement.getLong(cursorIndexOfIsMuted).toInt() != 0
                val tmpModel_12 = channelPOJOStatement.getLong(cursorIndexOfIsEnabledMessenger).toInt() != 0
                val tmpModel_13 = channelPOJOStatement.getLong(cursorIndexOfIsIgnored).toInt() != 0
                val tmpModel_14 = channelPOJOStatement.getLong(cursorIndexOfIgnoredType).toInt()
                val tmpModel_15 = channelPOJOStatement.getLong(cursorIndexOfIsBanned).toInt() != 0
                val tmpModel_16 = channelPOJOStatement.getLong(cursorIndexOfIsVerified).toInt() != 0
                val tmpModel_17 = channelPOJOStatement.getLong(cursorIndexOfIsInexistent).toInt() != 0
                val tmpModel_18 = channelPOJOStatement.getLong(cursorIndexOfIsNew).toInt() != 0

                // The last-message embed is null only when every one of its eleven columns is
                // NULL. A row with, say, only lastMessage_text set still produces an embed.
                val tmpModel_19: Embeds.MessengerLastMessage?
                if (channelPOJOStatement.isNull(cursorIndexOfMessageId) && channelPOJOStatement.isNull(cursorIndexOfMessageType) && channelPOJOStatement.isNull(cursorIndexOfMessageAuthorId) && channelPOJOStatement.isNull(cursorIndexOfMessageAuthorTitle) && channelPOJOStatement.isNull(cursorIndexOfMessageAuthorLastSeen) && channelPOJOStatement.isNull(cursorIndexOfMessageText) && channelPOJOStatement.isNull(cursorIndexOfMessageStatus) && channelPOJOStatement.isNull(cursorIndexOfMessageRemoved) && channelPOJOStatement.isNull(cursorIndexOfMessageDtCreated) && channelPOJOStatement.isNull(cursorIndexOfMessageMediaCount) && channelPOJOStatement.isNull(cursorIndexOfMessageParamsJson)) {
                    tmpModel_19 = null
                } else {
                    val tmpModel_20: String
                    val tmpModel_21: Int?
                    val numTmpModel_3: String?
                    val numTmpModel_4: String?
                    val numTmpModel_5: String?
                    val tmpModel_25: Int
                    val tmpModel_26: Boolean
                    val numTmpModel_6: Long?
                    val tmpModel_28: Int
                    val numTmpModel_7: String?
                    tmpModel_20 = channelPOJOStatement.getText(cursorIndexOfMessageId)

                    // Type, author fields, text, dtCreated and paramsJson are guarded with isNull,
                    // while status, removed and mediaCount are read directly as numbers.
                    tmpModel_21 = if (channelPOJOStatement.isNull(cursorIndexOfMessageType)) null else channelPOJOStatement.getLong(cursorIndexOfMessageType).toInt()
                    val tmpNull_5: String? = if (channelPOJOStatement.isNull(cursorIndexOfMessageAuthorId)) null else channelPOJOStatement.getText(cursorIndexOfMessageAuthorId)

                    numTmpModel_3 = if (channelPOJOStatement.isNull(cursorIndexOfMessageAuthorTitle)) null else channelPOJOStatement.getText(cursorIndexOfMessageAuthorTitle)
                    numTmpModel_4 = if (channelPOJOStatement.isNull(cursorIndexOfMessageAuthorLastSeen)) null else channelPOJOStatement.getText(cursorIndexOfMessageAuthorLastSeen)
                    numTmpModel_5 = if (channelPOJOStatement.isNull(cursorIndexOfMessageText)) null else channelPOJOStatement.getText(cursorIndexOfMessageText)
                    tmpModel_25 = channelPOJOStatement.getLong(cursorIndexOfMessageStatus).toInt()
                    tmpModel_26 = channelPOJOStatement.getLong(cursorIndexOfMessageRemoved).toInt() != 0
                    numTmpModel_6 = if (channelPOJOStatement.isNull(cursorIndexOfMessageDtCreated)) null else channelPOJOStatement.getLong(cursorIndexOfMessageDtCreated)
                    tmpModel_28 = channelPOJOStatement.getLong(cursorIndexOfMessageMediaCount).toInt()
                    numTmpModel_7 = if (channelPOJOStatement.isNull(cursorIndexOfMessageParamsJson)) null else channelPOJOStatement.getText(cursorIndexOfMessageParamsJson)
                    // Arguments are matched by position, not by name, so the order here decides
                    // which column lands in which embed field.
                    tmpModel_19 = Embeds.MessengerLastMessage(tmpModel_20, tmpModel_21, tmpNull_5, numTmpModel_3, numTmpModel_4, numTmpModel_5, tmpModel_25, tmpModel_26, numTmpModel_6, tmpModel_28, numTmpModel_7)
                }

                val tmpModel_29: List<DBMessengerAuthor>
                val tmp_key = channelPOJOStatement.getText(cursorIndexOfIdOriginal)
                // getValue throws on a missing key. The first pass put an entry for the idOriginal
                // of this same row, so the lookup finds at least an empty list.
                tmpModel_29 = cursorInnerLoopData_channel_1.getValue(tmp_key)

                val tmpModel_30: DBMessengerChannelSettings?
                val tmp_2_key = channelPOJOStatement.getText(cursorIndexOfIdOriginal)
                // get returns null both for a stored null and for an absent key, so a channel left
                // without fetched settings ends up with null settings.
                tmpModel_30 = cursorInnerLoopData_viewer_1.get(tmp_2_key)

                // The constructor takes the plain columns in order, then the last-message embed,
                // then the author list and the settings.
                item = MessengerChannelPOJO(tmpModel_1, tmpModel_2, tmpModel_3, numTmpModel_0, numTmpModel_1, numTmpModel_2, tmpModel_4, tmpModel_5, tmpModel_6, tmpModel_7, tmpModel_8, tmpModel_9, tmpModel_10, tmpModel_11, tmpModel_12, tmpModel_13, tmpModel_14, tmpModel_15, tmpModel_16, tmpModel_17, tmpModel_18, tmpModel_19, tmpModel_29, tmpModel_30)

                return item
            } else return null
        } finally {
            // Runs on every exit: the return of an item, the null return, and any exception from
            // column lookup or the DAO fetches.
            channelPOJOStatement.close()
        }
    }

    /**
     * Returns every message whose channel_idOriginal equals key and whose removed flag is 0,
     * newest dtCreated first, each with its author and attachments. An unknown key gives an empty
     * list, not null.
     */
    private fun getMessageList(connection: SQLiteConnection): ArrayList<MessengerMessagePOJO> {
        val msgPOJOSqlQuery = buildString {
            append("SELECT ")
            append("* from MessengerMessages ")
            append("WHERE channel_idOriginal = ? ")
            append("AND removed = 0 ")
            // The DESC order carries into the result because rows are appended in step order. For
            // example, messages created at 300, 100 and 200 come out as 300, 200, 100.
            append("ORDER BY dtCreated DESC")
        }
        val msgPOJOStatement = connection.prepare(msgPOJOSqlQuery)
        try {
            var msgPOJOStatementIndex = 1
            msgPOJOStatement.bindText(msgPOJOStatementIndex, key)
            val cursorIndexOfMessageId = getColumnIndexOrThrow(msgPOJOStatement, "messageId")
            val cursorIndexOfType = getColumnIndexOrThrow(msgPOJOStatement, "type")
            val cursorIndexOfStatus = getColumnIndexOrThrow(msgPOJOStatement, "status")
            val cursorIndexOfAuthorId = getColumnIndexOrThrow(msgPOJOStatement, "authorId")
            val cursorIndexOfText = getColumnIndexOrThrow(msgPOJOStatement, "text")
            val cursorIndexOfRemoved = getColumnIndexOrThrow(msgPOJOStatement, "removed")
            val cursorIndexOfDtCreated = getColumnIndexOrThrow(msgPOJOStatement, "dtCreated")
            val cursorIndexOfParamsJson = getColumnIndexOrThrow(msgPOJOStatement, "paramsJson")
            val cursorIndexOfStatus_1 = getColumnIndexOrThrow(msgPOJOStatement, "inAppStatus")
            val cursorIndexOfMedia = getColumnIndexOrThrow(msgPOJOStatement, "inAppMedia")
            // Columns prefixed replyTo_ and channel_ belong to two separate embeds. Their index
            // variables carry _1 and _2 suffixes to keep them apart from the message's own type,
            // status, authorId, text and removed.
            val cursorIndexOfId = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_id")
            val cursorIndexOfType_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_type")
            val cursorIndexOfAuthorId_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_authorId")
            val cursorIndexOfAuthorTitle = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_authorTitle")
            val cursorIndexOfStatus_2 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_status")
            val cursorIndexOfText_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_text")
            val cursorIndexOfRemoved_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_removed")
            val cursorIndexOfMediaCount = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_mediaCount")
            val cursorIndexOfId_1 = getColumnIndexOrThrow(msgPOJOStatement, "channel_id")
            val cursorIndexOfIdOriginal = getColumnIndexOrThrow(msgPOJOStatement, "channel_idOriginal")
            val cursorIndexOfType_2 = getColumnIndexOrThrow(msgPOJOStatement, "channel_type")

            // Authors are keyed by the authorId text with null placeholders. Several messages by
            // one author therefore share one entry and one fetched author.
            val cursorInnerLoopData_author_1 = ArrayMap<String, DBMessengerAuthor?>()
            // Attachments are keyed by messageId, and each message starts with an empty list. The
            // map is then handed to fetchMessageAttaches.
            val cursorInnerLoopData_attach_1 = ArrayMap<String, MutableList<DBAttach>>()

            // The first pass walks all matching rows to gather both key sets; no objects are built
            // here.
            while (msgPOJOStatement.step()) {
                val ikey = msgPOJOStatement.getText(cursorIndexOfAuthorId)
                cursorInnerLoopData_author_1.put(ikey, null)

                val jkey = msgPOJOStatement.getText(cursorIndexOfMessageId)
                if (!cursorInnerLoopData_attach_1.containsKey(jkey)) {
                    cursorInnerLoopData_attach_1.put(jkey, ArrayList())
                }
            }

            // Rewinds to before the first row so the building loop walks the same rows again, in
            // the same order.
            msgPOJOStatement.reset()

            // Each fetch runs once for the whole batch of keys rather than once per message, and
            // both must finish before the building loop reads the maps.
            dao.fetchMessageAuthors(connection, cursorInnerLoopData_author_1)
            dao.fetchMessageAttaches(connection, cursorInnerLoopData_attach_1)

            // The result list stays empty if the second pass finds no rows.
            val item = ArrayList<MessengerMessagePOJO>()

            // The second pass builds exactly one object per row.
            while (msgPOJOStatement.step()) {

                val item_1: MessengerMessagePOJO

                val tmpModel_0: String
                val tmpModel_1: Int
                val tmpModel_2: Int
                val tmpModel_3: Int
                val tmpModel_4: String?
                val tmpModel_5: Boolean
                val numTmpModel_0: Long?
                val numTmpModel_1: String?
                val tmpModel_8: Int
                val tmpModel_9: String

                tmpModel_0 = msgPOJOStatement.getText(cursorIndexOfMessageId)

                tmpModel_1 = msgPOJOStatement.getLong(cursorIndexOfType).toInt()
                tmpModel_2 = msgPOJOStatement.getLong(cursorIndexOfStatus).toInt()
                // The authorId column is read here as an integer for the message field. Further
                // down, the same column is read as text to find the author in the map.
                tmpModel_3 = msgPOJOStatement.getLong(cursorIndexOfAuthorId).toInt()
                tmpModel_4 = if (msgPOJOStatement.isNull(cursorIndexOfText)) null else msgPOJOStatement.getText(cursorIndexOfText)
                tmpModel_5 = msgPOJOStatement.getLong(cursorIndexOfRemoved).toInt() != 0
                numTmpModel_0 = if (msgPOJOStatement.isNull(cursorIndexOfDtCreated)) null else msgPOJOStatement.getLong(cursorIndexOfDtCreated)
                numTmpModel_1 = if (msgPOJOStatement.isNull(cursorIndexOfParamsJson)) null else msgPOJOStatement.getText(cursorIndexOfParamsJson)
                tmpModel_8 = msgPOJOStatement.getLong(cursorIndexOfStatus_1).toInt()
                tmpModel_9 = msgPOJOStatement.getText(cursorIndexOfMedia)

                // The reply embed is null only when all eight replyTo_ columns are NULL; otherwise
                // it is built even if most of them are NULL.
                val tmpModel_10: Embeds.MessengerReplyTo?
                val tmpModel_11: Embeds.MessengerChannel?

                if (msgPOJOStatement.isNull(cursorIndexOfId) && msgPOJOStatement.isNull(cursorIndexOfType_1) && msgPOJOStatement.isNull(cursorIndexOfAuthorId_1) && msgPOJOStatement.isNull(cursorIndexOfAuthorTitle) && msgPOJOStatement.isNull(cursorIndexOfStatus_2) && msgPOJOStatement.isNull(cursorIndexOfText_1) && msgPOJOStatement.isNull(cursorIndexOfRemoved_1) && msgPOJOStatement.isNull(cursorIndexOfMediaCount)) {
                    tmpModel_10 = null
                } else {
                    val tmpModel_12: String
                    val tmpModel_13: Int?
                    val numTmpModel_2: String?
                    val numTmpModel_3: String?
                    val tmpModel_17: String?
                    val tmpModel_18: Int
                    val tmpModel_19: Boolean
                    tmpModel_12 = msgPOJOStatement.getText(cursorIndexOfId)

                    tmpModel_13 = if (msgPOJOStatement.isNull(cursorIndexOfType_1)) null else msgPOJOStatement.getLong(cursorIndexOfType_1).toInt()
                    numTmpModel_2 = if (msgPOJOStatement.isNull(cursorIndexOfAuthorId_1)) null else msgPOJOStatement.getText(cursorIndexOfAuthorId_1)
                    numTmpModel_3 = if (msgPOJOStatement.isNull(cursorIndexOfAuthorTitle)) null else msgPOJOStatement.getText(cursorIndexOfAuthorTitle)
                    tmpModel_18 = msgPOJOStatement.getLong(cursorIndexOfStatus_2).toInt()
                    tmpModel_17 = if (msgPOJOStatement.isNull(cursorIndexOfText_1)) null else msgPOJOStatement.getText(cursorIndexOfText_1)
                    tmpModel_19 = msgPOJOStatement.getLong(cursorIndexOfRemoved_1).toInt() != 0
                    // Watch the argument order: status (tmpModel_18) goes before text
                    // (tmpModel_17), and mediaCount is read inline as the last argument.
                    tmpModel_10 = Embeds.MessengerReplyTo(tmpModel_12, tmpModel_13, numTmpModel_2, numTmpModel_3, tmpModel_18, tmpModel_17, tmpModel_19, msgPOJOStatement.getLong(cursorIndexOfMediaCount).toInt())
                }

                // The channel embed follows the same rule over its three columns: it is null only
                // if channel_id, channel_idOriginal and channel_type are all NULL.
                if (msgPOJOStatement.isNull(cursorIndexOfId_1) && msgPOJOStatement.isNull(cursorIndexOfIdOriginal) && msgPOJOStatement.isNull(cursorIndexOfType_2)) {
                    tmpModel_11 = null
                } else {
                    val tmpModel_20: String
                    val tmpModel_22: Int?
                    tmpModel_20 = msgPOJOStatement.getText(cursorIndexOfId_1)

                    val tmpNull_22: String? = if (msgPOJOStatement.isNull(cursorIndexOfIdOriginal)) null else msgPOJOStatement.getText(cursorIndexOfIdOriginal)

                    tmpModel_22 = if (msgPOJOStatement.isNull(cursorIndexOfType_2)) null else msgPOJOStatement.getLong(cursorIndexOfType_2).toInt()
                    tmpModel_11 = Embeds.MessengerChannel(tmpModel_20, tmpNull_22, tmpModel_22)
                }

                // Indexing the ArrayMap yields null when no author value is stored for this
                // authorId, so a message can carry a null author.
                val tmpModel_24 = cursorInnerLoopData_author_1[msgPOJOStatement.getText(cursorIndexOfAuthorId)]

                val tmp_key = msgPOJOStatement.getText(cursorIndexOfMessageId)
                // getValue finds an entry here because the first pass created one for every
                // messageId in the result.
                val tmpModel_23: List<DBAttach> = cursorInnerLoopData_attach_1.getValue(tmp_key)

                val tmpChannel = tmpModel_11

                // Positional constructor: the plain columns first, then the reply embed, the
                // channel embed, the author and the attachment list.
                item_1 = MessengerMessagePOJO(tmpModel_0, tmpModel_1, tmpModel_2, tmpModel_3, tmpModel_4, tmpModel_5, numTmpModel_0, numTmpModel_1, tmpModel_8, tmpModel_9, tmpModel_10, tmpChannel, tmpModel_24, tmpModel_23)

                item.add(item_1)
            }

            // The statement is still closed by the finally block after this return.
            return item
        } finally {
            msgPOJOStatement.close()
        }
    }

    /**
     * Uses the same mapping as getMessageList, but filters by messageId and is limited to one row.
     * It has no removed filter, so a removed message is still returned; the result is null when
     * the id is not found.
     */
    private fun getMessageSingle(connection: SQLiteConnection): MessengerMessagePOJO? {
        val msgPOJOSqlQuery = buildString {
            append("SELECT ")
            append("* from MessengerMessages ")
            append("WHERE messageId = ? ")
            append("LIMIT 1")
        }
        val msgPOJOStatement = connection.prepare(msgPOJOSqlQuery)
        try {
            var msgPOJOStatementIndex = 1
            msgPOJOStatement.bindText(msgPOJOStatementIndex, key)
            val cursorIndexOfMessageId = getColumnIndexOrThrow(msgPOJOStatement, "messageId")
            val cursorIndexOfType = getColumnIndexOrThrow(msgPOJOStatement, "type")
            val cursorIndexOfStatus = getColumnIndexOrThrow(msgPOJOStatement, "status")
            val cursorIndexOfAuthorId = getColumnIndexOrThrow(msgPOJOStatement, "authorId")
            val cursorIndexOfText = getColumnIndexOrThrow(msgPOJOStatement, "text")
            val cursorIndexOfRemoved = getColumnIndexOrThrow(msgPOJOStatement, "removed")
            val cursorIndexOfDtCreated = getColumnIndexOrThrow(msgPOJOStatement, "dtCreated")
            val cursorIndexOfParamsJson = getColumnIndexOrThrow(msgPOJOStatement, "paramsJson")
            val cursorIndexOfStatus_1 = getColumnIndexOrThrow(msgPOJOStatement, "inAppStatus")
            val cursorIndexOfMedia = getColumnIndexOrThrow(msgPOJOStatement, "inAppMedia")
            val cursorIndexOfId = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_id")
            val cursorIndexOfType_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_type")
            val cursorIndexOfAuthorId_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_authorId")
            val cursorIndexOfAuthorTitle = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_authorTitle")
            val cursorIndexOfStatus_2 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_status")
            val cursorIndexOfText_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_text")
            val cursorIndexOfRemoved_1 = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_removed")
            val cursorIndexOfMediaCount = getColumnIndexOrThrow(msgPOJOStatement, "replyTo_mediaCount")
            val cursorIndexOfId_1 = getColumnIndexOrThrow(msgPOJOStatement, "channel_id")
            val cursorIndexOfIdOriginal = getColumnIndexOrThrow(msgPOJOStatement, "channel_idOriginal")
            val cursorIndexOfType_2 = getColumnIndexOrThrow(msgPOJOStatement, "channel_type")

            val cursorInnerLoopData_author_1 = ArrayMap<String, DBMessengerAuthor?>()
            val cursorInnerLoopData_attach_1 = ArrayMap<String, MutableList<DBAttach>>()

            // Even for a single row, the key-collecting pass runs so that the author and
            // attachment maps are filled the same way as in the list reader.
            while (msgPOJOStatement.step()) {
                val ikey = msgPOJOStatement.getText(cursorIndexOfAuthorId)
                cursorInnerLoopData_author_1.put(ikey, null)

                val jkey = msgPOJOStatement.getText(cursorIndexOfMessageId)
                if (!cursorInnerLoopData_attach_1.containsKey(jkey)) {
                    cursorInnerLoopData_attach_1.put(jkey, ArrayList())
                }
            }

            msgPOJOStatement.reset()

            dao.fetchMessageAuthors(connection, cursorInnerLoopData_author_1)
            dao.fetchMessageAttaches(connection, cursorInnerLoopData_attach_1)

            // Only the first row is mapped, with no loop. The whole body below is the same as one
            // iteration of the list reader.
            if (msgPOJOStatement.step()) {

                val item: MessengerMessagePOJO?

                val tmpModel_0: String
                val tmpModel_1: Int
                val tmpModel_2: Int
                val tmpModel_3: Int
                val tmpModel_4: String?
                val tmpModel_5: Boolean
                val numTmpModel_0: Long?
                val numTmpModel_1: String?
                val tmpModel_8: Int
                val tmpModel_9: String

                tmpModel_0 = msgPOJOStatement.getText(cursorIndexOfMessageId)

                tmpModel_1 = msgPOJOStatement.getLong(cursorIndexOfType).toInt()
                tmpModel_2 = msgPOJOStatement.getLong(cursorIndexOfStatus).toInt()
                tmpModel_3 = msgPOJOStatement.getLong(cursorIndexOfAuthorId).toInt()
                tmpModel_4 = if (msgPOJOStatement.isNull(cursorIndexOfText)) null else msgPOJOStatement.getText(cursorIndexOfText)
                tmpModel_5 = msgPOJOStatement.getLong(cursorIndexOfRemoved).toInt() != 0
                numTmpModel_0 = if (msgPOJOStatement.isNull(cursorIndexOfDtCreated)) null else msgPOJOStatement.getLong(cursorIndexOfDtCreated)
                numTmpModel_1 = if (msgPOJOStatement.isNull(cursorIndexOfParamsJson)) null else msgPOJOStatement.getText(cursorIndexOfParamsJson)
                tmpModel_8 = msgPOJOStatement.getLong(cursorIndexOfStatus_1).toInt()
                tmpModel_9 = msgPOJOStatement.getText(cursorIndexOfMedia)

                val tmpModel_10: Embeds.MessengerReplyTo?
                val tmpModel_11: Embeds.MessengerChannel?

                if (msgPOJOStatement.isNull(cursorIndexOfId) && msgPOJOStatement.isNull(cursorIndexOfType_1) && msgPOJOStatement.isNull(cursorIndexOfAuthorId_1) && msgPOJOStatement.isNull(cursorIndexOfAuthorTitle) && msgPOJOStatement.isNull(cursorIndexOfStatus_2) && msgPOJOStatement.isNull(cursorIndexOfText_1) && msgPOJOStatement.isNull(cursorIndexOfRemoved_1) && msgPOJOStatement.isNull(cursorIndexOfMediaCount)) {
                    tmpModel_10 = null
                } else {
                    val tmpModel_12: String
                    val tmpModel_13: Int?
                    val numTmpModel_2: String?
                    val numTmpModel_3: String?
                    val tmpModel_17: String?
                    val tmpModel_18: Int
                    val tmpModel_19: Boolean
                    tmpModel_12 = msgPOJOStatement.getText(cursorIndexOfId)

                    tmpModel_13 = if (msgPOJOStatement.isNull(cursorIndexOfType_1)) null else msgPOJOStatement.getLong(cursorIndexOfType_1).toInt()
                    numTmpModel_2 = if (msgPOJOStatement.isNull(cursorIndexOfAuthorId_1)) null else msgPOJOStatement.getText(cursorIndexOfAuthorId_1)
                    numTmpModel_3 = if (msgPOJOStatement.isNull(cursorIndexOfAuthorTitle)) null else msgPOJOStatement.getText(cursorIndexOfAuthorTitle)
                    tmpModel_18 = msgPOJOStatement.getLong(cursorIndexOfStatus_2).toInt()
                    tmpModel_17 = if (msgPOJOStatement.isNull(cursorIndexOfText_1)) null else msgPOJOStatement.getText(cursorIndexOfText_1)
                    tmpModel_19 = msgPOJOStatement.getLong(cursorIndexOfRemoved_1).toInt() != 0
                    tmpModel_10 = Embeds.MessengerReplyTo(tmpModel_12, tmpModel_13, numTmpModel_2, numTmpModel_3, tmpModel_18, tmpModel_17, tmpModel_19, msgPOJOStatement.getLong(cursorIndexOfMediaCount).toInt())
                }

                if (msgPOJOStatement.isNull(cursorIndexOfId_1) && msgPOJOStatement.isNull(cursorIndexOfIdOriginal) && msgPOJOStatement.isNull(cursorIndexOfType_2)) {
                    tmpModel_11 = null
                } else {
                    val tmpModel_20: String
                    val tmpModel_22: Int?
                    tmpModel_20 = msgPOJOStatement.getText(cursorIndexOfId_1)

                    val tmpNull_22: String? = if (msgPOJOStatement.isNull(cursorIndexOfIdOriginal)) null else msgPOJOStatement.getText(cursorIndexOfIdOriginal)

                    tmpModel_22 = if (msgPOJOStatement.isNull(cursorIndexOfType_2)) null else msgPOJOStatement.getLong(cursorIndexOfType_2).toInt()
                    tmpModel_11 = Embeds.MessengerChannel(tmpModel_20, tmpNull_22, tmpModel_22)
                }

                val tmpModel_24 = cursorInnerLoopData_author_1[msgPOJOStatement.getText(cursorIndexOfAuthorId)]

                val tmp_key = msgPOJOStatement.getText(cursorIndexOfMessageId)
                val tmpModel_23: List<DBAttach> = cursorInnerLoopData_attach_1.getValue(tmp_key)

                // Built exactly like a list item, except that the channel embed is passed
                // directly.
                item = MessengerMessagePOJO(tmpModel_0, tmpModel_1, tmpModel_2, tmpModel_3, tmpModel_4, tmpModel_5, numTmpModel_0, numTmpModel_1, tmpModel_8, tmpModel_9, tmpModel_10, tmpModel_11, tmpModel_24, tmpModel_23)

                return item
            } else return null
        } finally {
            // Closing here releases the statement on the item return, on the null return and on
            // any exception.
            msgPOJOStatement.close()
        }
    }
}
