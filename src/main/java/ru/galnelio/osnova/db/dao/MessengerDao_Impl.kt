/*
 * Stores and reads messenger channels, their messages, the authors and settings of each channel,
 * and the attaches of each message. Reads map raw rows with the companion's read functions, then
 * toPojo runs further queries on the same connection to fetch authors, settings or attaches. That
 * is why each observing query also lists those tables. Writes use the companion's insert adapters,
 * the private update helper or a direct execute, always on a writable connection in a transaction.
 * The three compound operations wrap the interface's own bodies in one outer transaction.
 */
package ru.galnelio.osnova.db.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBMessengerAuthor
import ru.galnelio.osnova.db.entities.DBMessengerChannel
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings
import ru.galnelio.osnova.db.entities.DBMessengerMessage
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.db.pojo.MessengerMessagePOJO

/**
 * The queries run on the MessengerChannels, MessengerMessages, MessengerAuthors and
 * MessengerChannelSettings tables, whose columns are the entities' properties, an embedded
 * object's under its name and "_". A channel is found by its channelId, its messages by their
 * channel_id, its authors and settings by chId, and a message's attaches by their mId.
 */
public class MessengerDao_Impl(
  private val __db: RoomDatabase,
) : MessengerDao {
  /**
   * The write blocks the caller. getTotalChangedRows runs on the same connection right after the
   * UPDATE, so it reports that statement's count, which is 0 when no message has this id.
   */
  public override fun updateMessageStatus(messageId: Long, status: String): Int = performBlocking(__db, false, true) {
    it.execute("UPDATE MessengerMessages SET status = ? WHERE messageId = ?", status, messageId)
    getTotalChangedRows(it)
  }

  /**
   * This read is read-only but runs in a transaction, because toPojo issues two more queries per
   * row and all of them read inside the same transaction. Every matching row is mapped before
   * firstOrNull picks one, and no match gives null.
   */
  public override fun getMessage(messageId: String): MessengerMessagePOJO? = performBlocking(__db, true, true) {
    it.queryList("SELECT * FROM MessengerMessages WHERE messageId = ?", messageId, read = ::readMessage).map { m -> toPojo(it, m) }.firstOrNull()
  }

  public override fun insertChannels(channels: List<DBMessengerChannel>): Unit = performBlocking(__db, false, true) {
    channelInsertAdapter.insert(it, channels)
  }

  /**
   * A null list stores nothing, but the write transaction is still opened.
   */
  public override fun insertMessageEntries(entries: ArrayList<DBMessengerMessage>?): Unit = performBlocking(__db, false, true) {
    if (entries != null) messageInsertAdapter.insert(it, entries)
  }

  public override fun insertMessages(messages: List<DBMessengerMessage>): Unit = performBlocking(__db, false, true) {
    messageInsertAdapter.insert(it, messages)
  }

  public override fun insertAttaches(attaches: List<DBAttach>): Unit = performBlocking(__db, false, true) {
    // Attaches are written with CommentsDao_Impl's adapter into the Attaches table. toPojo reads
    // that table back through CommentsDao_Impl.loadAttaches, and clearMessageAttaches empties it.
    CommentsDao_Impl.attachInsertAdapter.insert(it, attaches)
  }

  public override fun insertAuthors(authors: List<DBMessengerAuthor>): Unit = performBlocking(__db, false, true) {
    authorInsertAdapter.insert(it, authors)
  }

  /**
   * Only the channel row is removed. Its messages, authors and settings stay until their own
   * delete methods run.
   */
  public override fun deleteChannel(channelId: String): Unit = update("DELETE FROM MessengerChannels WHERE channelId = ?", channelId)

  public override fun deleteAuthorsOfChannel(channelId: String): Unit = update("DELETE FROM MessengerAuthors WHERE chId = ?", channelId)

  public override fun deleteMessage(messageId: String): Unit = update("DELETE FROM MessengerMessages WHERE messageId = ?", messageId)

  /**
   * Attaches are matched by mId, the messageId they were saved under.
   */
  public override fun deleteAttachesOfMessage(messageId: String): Unit = update("DELETE FROM Attaches WHERE mId = ?", messageId)

  /**
   * MessengerAuthors and MessengerChannelSettings are observed because toPojo reads them. Without
   * them, a changed member or setting would not refresh the list. true runs the channel query and
   * its lookups in one transaction.
   */
  public override fun observeChannels(): LiveData<List<MessengerChannelPOJO>> =
      __db.invalidationTracker.createLiveData(arrayOf("MessengerChannels", "MessengerAuthors", "MessengerChannelSettings"), true) {
    // There is no ORDER BY, so channels come in the order SQLite returns them.
    it.queryList("SELECT * FROM MessengerChannels", read = ::readChannel).map { ch -> toPojo(it, ch) }
  }

  /**
   * Authors and Attaches are observed for toPojo's per-message lookups. Here false runs the query
   * and those lookups outside a transaction.
   */
  public override fun observeMessages(channelId: String): LiveData<List<MessengerMessagePOJO>> =
      __db.invalidationTracker.createLiveData(arrayOf("MessengerMessages", "MessengerAuthors", "Attaches"), false) {
    // Messages come newest first: messages created at 30, 10 and 20 come out as 30, 20, 10.
    it.queryList("SELECT * FROM MessengerMessages WHERE channel_id = ? ORDER BY dtCreated DESC", channelId, read = ::readMessage)
        .map { m -> toPojo(it, m) }
  }

  public override fun observeChannel(channelId: String): LiveData<MessengerChannelPOJO?> =
      __db.invalidationTracker.createLiveData(arrayOf("MessengerChannels", "MessengerAuthors", "MessengerChannelSettings"), true) {
    // If several rows share the channelId, the DESC order makes firstOrNull return the one updated
    // most recently. No row gives null.
    it.queryList("SELECT * FROM MessengerChannels WHERE channelId = ? ORDER BY dtUpdated DESC", channelId, read = ::readChannel)
        .map { ch -> toPojo(it, ch) }.firstOrNull()
  }

  /**
   * The ids are stored in one column as the single string that EntityTypeConverter.joinElements
   * builds from the list.
   */
  public override fun setChannelAuthorIds(channelId: String, authorIds: List<String>): Unit =
      update("UPDATE MessengerChannels SET authorIds = ? WHERE channelId = ?", EntityTypeConverter.joinElements(authorIds), channelId)

  /**
   * This write suspends, while setChannelPinned blocks. Each changes one column on the rows with
   * this channelId.
   */
  public override suspend fun setChannelHidden(channelId: String, hidden: Boolean): Unit = performSuspending(__db, false, true) {
    it.execute("UPDATE MessengerChannels SET hidden = ? WHERE channelId = ?", hidden, channelId)
  }

  public override fun setChannelPinned(channelId: String, pinned: Boolean): Unit =
      update("UPDATE MessengerChannels SET pinned = ? WHERE channelId = ?", pinned, channelId)

  public override suspend fun setChannelMuted(channelId: String, muted: Boolean): Unit = performSuspending(__db, false, true) {
    it.execute("UPDATE MessengerChannels SET isMuted = ? WHERE channelId = ?", muted, channelId)
  }

  /**
   * Status becomes 2 on every message of the channel created at or before beforeTime. With
   * beforeTime 100, messages at 50 and 100 change and one at 101 does not.
   */
  public override fun markAsRead(beforeTime: Long, channelId: String): Unit =
      update("UPDATE MessengerMessages SET status = 2 WHERE channel_id = ? AND dtCreated <= ?", channelId, beforeTime)

  /**
   * This counts channels with any unread message, not messages: unreadCount values 5, 0 and 2 give
   * 2. Every read of the property runs a new blocking query.
   */
  public override val unreadCounter: Int get() = performBlocking(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM MessengerChannels WHERE unreadCount > 0") { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * There is one placeholder per id: ids a and b build IN (?, ?). The spread binds them after
   * channelId, in the same order as the placeholders.
   */
  public override fun deleteMessages(channelId: String, messageIds: List<String>): Unit =
      update("DELETE FROM MessengerMessages WHERE channel_id = ? AND messageId IN (${messageIds.joinToString { "?" }})", channelId, *messageIds.toTypedArray())

  public override fun deleteMessagesOfChannel(channelId: String): Unit =
      update("DELETE FROM MessengerMessages WHERE channel_id = ?", channelId)

  /**
   * All but the newest message of the channel are deleted, since the subquery keeps the one
   * messageId with the latest dtCreated. With messages at 10, 20 and 30, only 30 remains.
   * channelId is bound twice, once for each placeholder.
   */
  public override suspend fun clearChannelMessages(channelId: String): Unit = performSuspending(__db, false, true) {
    it.execute("DELETE FROM MessengerMessages WHERE channel_id = ? AND messageId NOT IN (SELECT messageId FROM MessengerMessages WHERE channel_id = ? ORDER BY dtCreated DESC LIMIT 1)",
        channelId, channelId)
  }

  public override fun insertChannelSettings(settings: DBMessengerChannelSettings): Unit = performBlocking(__db, false, true) {
    settingsInsertAdapter.insert(it, settings)
  }

  public override fun deleteChannelSettings(channelId: String): Unit =
      update("DELETE FROM MessengerChannelSettings WHERE chId = ?", channelId)

  /**
   * firstOrNull gives null when the channel has no settings row.
   */
  public override fun getChannelSettings(channelId: String): DBMessengerChannelSettings? = performBlocking(__db, true, false) {
    it.queryList("SELECT * FROM MessengerChannelSettings WHERE chId = ?", channelId, read = ::readSettings).firstOrNull()
  }

  /**
   * COUNT(*) yields one row even for an empty table, so first() returns 0 there.
   */
  public override fun countChannels(): Int = performBlocking(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM MessengerChannels") { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Only channel rows are removed. Messages, authors and settings need their own clear calls.
   */
  public override fun clearAll(): Unit = update("DELETE FROM MessengerChannels")

  /**
   * Messages with inAppStatus -1 are kept. Rows whose inAppStatus is NULL also stay, since NULL !=
   * -1 is not true in SQL.
   */
  public override fun clearMessages(): Unit = update("DELETE FROM MessengerMessages WHERE inAppStatus != -1")

  public override fun clearAuthors(): Unit = update("DELETE FROM MessengerAuthors")

  /**
   * Rows whose mId is NULL survive as well, because a comparison with NULL is never true.
   */
  public override fun clearMessageAttaches(): Unit = update("DELETE FROM Attaches WHERE mId != ''")

  /**
   * runInTransaction blocks the caller and runs the interface's own body as one transaction. If
   * the body throws, the writes it made are rolled back together.
   */
  public override fun saveChannelData(
    channels: List<DBMessengerChannel>?,
    messages: List<DBMessengerMessage>?,
    attaches: List<DBAttach>?,
    authors: List<DBMessengerAuthor>?,
    clear: Boolean,
  ): Unit = __db.runInTransaction {
    super@MessengerDao_Impl.saveChannelData(channels, messages, attaches, authors, clear)
  }

  /**
   * replaceMessage is wrapped the same way, so its deletes and inserts commit as one unit or not
   * at all.
   */
  public override fun replaceMessage(
    messageId: String,
    channels: List<DBMessengerChannel>?,
    messages: ArrayList<DBMessengerMessage>?,
    attaches: ArrayList<DBAttach>?,
    authors: ArrayList<DBMessengerAuthor>?,
  ): Unit = __db.runInTransaction {
    super@MessengerDao_Impl.replaceMessage(messageId, channels, messages, attaches, authors)
  }

  /**
   * This is the suspending form of the same wrapping: the interface body runs inside one
   * transaction without blocking a thread.
   */
  public override suspend fun messengerChannelLeave(channelId: String): Unit = performInTransactionSuspending(__db) {
    super@MessengerDao_Impl.messengerChannelLeave(channelId)
  }

  /**
   * Runs one write statement on a writable connection inside a transaction, blocking the caller.
   */
  private fun update(sql: String, vararg args: Any?): Unit = performBlocking(__db, false, true) {
    // args bind in order to the ? placeholders. With no args, as in clearAll, the SQL runs as
    // given.
    it.execute(sql, *args)
  }

  /**
   * None of these members use __db; they work only on the connection passed to them.
   */
  public companion object {
    /**
     * The names are listed in the same order as the values channelInsertAdapter returns. A new
     * column has to go at the same index in both lists.
     */
    val CHANNEL_COLUMNS = listOf(
        "idOriginal", "channelId", "type", "title", "description", "picture", "lastMessage_id",
        "lastMessage_type", "lastMessage_authorId", "lastMessage_authorTitle",
        "lastMessage_authorLastSeen", "lastMessage_text", "lastMessage_status",
        "lastMessage_removed", "lastMessage_dtCreated", "lastMessage_mediaCount",
        "lastMessage_paramsJson", "dtCreated", "dtUpdated", "dtLeave", "pendingAcceptance", "role",
        "membersCount", "unreadCount", "isMuted", "isEnabledMessenger", "isIgnored", "ignoredType",
        "isBanned", "isVerified", "isInexistent", "isNew", "inAppPosition", "inAppLastModified")

    /**
     * Every lastMessage field is read with ?., so a channel without a last message stores NULL in
     * all lastMessage_ columns.
     */
    val channelInsertAdapter = RowInsertAdapter<DBMessengerChannel>("MessengerChannels", CHANNEL_COLUMNS) { e ->
        listOf(
            e.idOriginal, e.channelId, e.type, e.title, e.description, e.picture, e.lastMessage?.id,
            e.lastMessage?.type, e.lastMessage?.authorId, e.lastMessage?.authorTitle,
            e.lastMessage?.authorLastSeen, e.lastMessage?.text, e.lastMessage?.status,
            e.lastMessage?.removed, e.lastMessage?.dtCreated, e.lastMessage?.mediaCount,
            e.lastMessage?.paramsJson, e.dtCreated, e.dtUpdated, e.dtLeave, e.pendingAcceptance,
            e.role, e.membersCount, e.unreadCount, e.isMuted, e.isEnabledMessenger, e.isIgnored,
            e.ignoredType, e.isBanned, e.isVerified, e.isInexistent, e.isNew, e.inAppPosition,
            e.inAppLastModified)
    }

    /**
     * Non-null fields fall back to an empty string, 0 or false when their column is NULL. The
     * isNullObject check on the lastMessage_ prefix decides whether a MessengerLastMessage is
     * rebuilt. Inside it, a NULL id becomes an empty string and a NULL status or mediaCount
     * becomes 0.
     */
    fun readChannel(c: RowColumns) = DBMessengerChannel(
        idOriginal = c.text("idOriginal") ?: "",
        channelId = c.text("channelId") ?: "",
        type = c.int("type") ?: 0,
        title = c.text("title"),
        description = c.text("description"),
        picture = c.text("picture"),
        lastMessage = if (c.isNullObject("lastMessage_")) null else Embeds.MessengerLastMessage(
            id = c.text("lastMessage_id") ?: "",
            type = c.int("lastMessage_type"),
            authorId = c.text("lastMessage_authorId"),
            authorTitle = c.text("lastMessage_authorTitle"),
            authorLastSeen = c.text("lastMessage_authorLastSeen"),
            text = c.text("lastMessage_text"),
            status = c.int("lastMessage_status") ?: 0,
            removed = c.bool("lastMessage_removed") ?: false,
            dtCreated = c.long("lastMessage_dtCreated"),
            mediaCount = c.int("lastMessage_mediaCount") ?: 0,
            paramsJson = c.text("lastMessage_paramsJson")
        ),
        dtCreated = c.long("dtCreated") ?: 0,
        dtUpdated = c.long("dtUpdated") ?: 0,
        dtLeave = c.long("dtLeave") ?: 0,
        pendingAcceptance = c.bool("pendingAcceptance") ?: false,
        role = c.int("role") ?: 0,
        membersCount = c.int("membersCount") ?: 0,
        unreadCount = c.int("unreadCount") ?: 0,
        isMuted = c.bool("isMuted") ?: false,
        isEnabledMessenger = c.bool("isEnabledMessenger") ?: false,
        isIgnored = c.bool("isIgnored") ?: false,
        ignoredType = c.int("ignoredType") ?: 0,
        isBanned = c.bool("isBanned") ?: false,
        isVerified = c.bool("isVerified") ?: false,
        isInexistent = c.bool("isInexistent") ?: false,
        isNew = c.bool("isNew") ?: false,
        inAppPosition = c.long("inAppPosition") ?: 0,
        inAppLastModified = c.long("inAppLastModified") ?: 0
    )


    /**
     * The names are listed in the same order as the values messageInsertAdapter returns.
     * channel_id is the column that observeMessages and the per-channel deletes filter on.
     */
    val MESSAGE_COLUMNS = listOf(
        "messageId", "type", "status", "authorId", "text", "replyTo_id", "replyTo_type",
        "replyTo_authorId", "replyTo_authorTitle", "replyTo_status", "replyTo_text",
        "replyTo_removed", "replyTo_mediaCount", "removed", "dtCreated", "channel_id",
        "channel_idOriginal", "channel_type", "paramsJson", "inAppStatus", "inAppLastModified",
        "inAppMedia", "inAppIsDraft")

    /**
     * A message with no channel stores NULL in channel_id, so no channel_id = ? query ever matches
     * it.
     */
    val messageInsertAdapter = RowInsertAdapter<DBMessengerMessage>("MessengerMessages", MESSAGE_COLUMNS) { e ->
        listOf(
            e.messageId, e.type, e.status, e.authorId, e.text, e.replyTo?.id, e.replyTo?.type,
            e.replyTo?.authorId, e.replyTo?.authorTitle, e.replyTo?.status, e.replyTo?.text,
            e.replyTo?.removed, e.replyTo?.mediaCount, e.removed, e.dtCreated, e.channel?.id,
            e.channel?.idOriginal, e.channel?.type, e.paramsJson, e.inAppStatus,
            e.inAppLastModified, e.inAppMedia, e.inAppIsDraft)
    }

    /**
     * inAppStatus falls back to -2 when its column is NULL. replyTo and channel are rebuilt only
     * when the isNullObject check on their prefix allows it, otherwise they are null.
     */
    fun readMessage(c: RowColumns) = DBMessengerMessage(
        messageId = c.text("messageId") ?: "",
        type = c.int("type"),
        status = c.int("status"),
        authorId = c.text("authorId"),
        text = c.text("text"),
        replyTo = if (c.isNullObject("replyTo_")) null else Embeds.MessengerReplyTo(
            id = c.text("replyTo_id") ?: "",
            type = c.int("replyTo_type"),
            authorId = c.text("replyTo_authorId"),
            authorTitle = c.text("replyTo_authorTitle"),
            status = c.int("replyTo_status") ?: 0,
            text = c.text("replyTo_text"),
            removed = c.bool("replyTo_removed") ?: false,
            mediaCount = c.int("replyTo_mediaCount") ?: 0
        ),
        removed = c.bool("removed") ?: false,
        dtCreated = c.long("dtCreated"),
        channel = if (c.isNullObject("channel_")) null else Embeds.MessengerChannel(
            id = c.text("channel_id") ?: "",
            idOriginal = c.text("channel_idOriginal"),
            type = c.int("channel_type")
        ),
        paramsJson = c.text("paramsJson"),
        inAppStatus = c.int("inAppStatus") ?: -2,
        inAppLastModified = c.long("inAppLastModified") ?: 0,
        inAppMedia = c.text("inAppMedia") ?: "",
        inAppIsDraft = c.bool("inAppIsDraft") ?: false
    )


    /**
     * An author belongs to a channel through chId. The message form of toPojo ignores chId and
     * matches authors on id alone, taking the first row found.
     */
    val AUTHOR_COLUMNS = listOf(
        "chId", "id", "isBanned", "isVerified", "lastSeen", "picture", "title")

    /**
     * The values are listed in the same order as AUTHOR_COLUMNS.
     */
    val authorInsertAdapter = RowInsertAdapter<DBMessengerAuthor>("MessengerAuthors", AUTHOR_COLUMNS) { e ->
        listOf(
            e.chId, e.id, e.isBanned, e.isVerified, e.lastSeen, e.picture, e.title)
    }

    /**
     * chId and id read as an empty string when NULL, and isBanned and isVerified read as false.
     */
    fun readAuthor(c: RowColumns) = DBMessengerAuthor(
        chId = c.text("chId") ?: "",
        id = c.text("id") ?: "",
        isBanned = c.bool("isBanned") ?: false,
        isVerified = c.bool("isVerified") ?: false,
        lastSeen = c.text("lastSeen"),
        picture = c.text("picture"),
        title = c.text("title")
    )


    val SETTINGS_COLUMNS = listOf(
        "chId", "readBeforeTime")

    /**
     * The values are listed in the same order as SETTINGS_COLUMNS.
     */
    val settingsInsertAdapter = RowInsertAdapter<DBMessengerChannelSettings>("MessengerChannelSettings", SETTINGS_COLUMNS) { e ->
        listOf(
            e.chId, e.readBeforeTime)
    }

    /**
     * readBeforeTime reads as 0 when its column is NULL.
     */
    fun readSettings(c: RowColumns) = DBMessengerChannelSettings(
        chId = c.text("chId") ?: "",
        readBeforeTime = c.long("readBeforeTime") ?: 0
    )


    /**
     * The channel with the authors and settings stored under its idOriginal.
     */
    fun toPojo(connection: SQLiteConnection, ch: DBMessengerChannel) = MessengerChannelPOJO(
        idOriginal = ch.idOriginal,
        channelId = ch.channelId,
        type = ch.type,
        title = ch.title,
        description = ch.description,
        picture = ch.picture,
        dtCreated = ch.dtCreated,
        dtUpdated = ch.dtUpdated,
        dtLeave = ch.dtLeave,
        pendingAcceptance = ch.pendingAcceptance,
        role = ch.role,
        membersCount = ch.membersCount,
        unreadCount = ch.unreadCount,
        isMuted = ch.isMuted,
        isEnabledMessenger = ch.isEnabledMessenger,
        isIgnored = ch.isIgnored,
        ignoredType = ch.ignoredType,
        isBanned = ch.isBanned,
        isVerified = ch.isVerified,
        isInexistent = ch.isInexistent,
        isNew = ch.isNew,
        lastMessage = ch.lastMessage,
        members = connection.queryList("SELECT * FROM MessengerAuthors WHERE chId = ?", ch.idOriginal, read = ::readAuthor),
        settings = connection.queryList("SELECT * FROM MessengerChannelSettings WHERE chId = ?", ch.idOriginal, read = ::readSettings).firstOrNull()
    )

    /**
     * The message with its author and its attaches.
     */
    fun toPojo(connection: SQLiteConnection, m: DBMessengerMessage) = MessengerMessagePOJO(
        messageId = m.messageId,
        type = m.type ?: 0,
        status = m.status ?: 0,
        authorId = m.authorId?.toIntOrNull() ?: 0,
        text = m.text,
        removed = m.removed,
        dtCreated = m.dtCreated,
        paramsJson = m.paramsJson,
        inAppStatus = m.inAppStatus,
        inAppMedia = m.inAppMedia,
        replyTo = m.replyTo,
        channel = m.channel,
        author = connection.queryList("SELECT * FROM MessengerAuthors WHERE id = ? LIMIT 1", m.authorId, read = ::readAuthor).firstOrNull(),
        media = CommentsDao_Impl.loadAttaches(connection, m.messageId)
    )
  }
}
