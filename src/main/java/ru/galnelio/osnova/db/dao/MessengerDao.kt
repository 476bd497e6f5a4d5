/*
 * Reads and writes the messenger tables (channels, messages, attaches, authors and channel
 * settings) through Room queries, plus default methods that combine those queries. Inserts use
 * REPLACE, so a row whose key already exists is overwritten instead of failing. The observe
 * methods return LiveData that Room re-runs whenever a table they read changes, and the other
 * methods run once on the calling thread or coroutine. saveChannelData and replaceMessage wrap
 * their deletes and inserts in one transaction, so readers see either the old rows or the new
 * ones, never a mix.
 */
package ru.galnelio.osnova.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBMessengerAuthor
import ru.galnelio.osnova.db.entities.DBMessengerChannel
import ru.galnelio.osnova.db.entities.DBMessengerChannelSettings
import ru.galnelio.osnova.db.entities.DBMessengerMessage
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.db.pojo.MessengerMessagePOJO

@Dao
interface MessengerDao {

    /**
     * Returns the count of changed rows: 1 when the id exists, 0 otherwise.
     */
    @Query("UPDATE MessengerMessages SET status = :status WHERE id = :messageId")
    fun updateMessageStatus(messageId: Long, status: String): Int

    /**
     * Returns null when no message has this id.
     */
    @Transaction
    @Query("SELECT * FROM MessengerMessages WHERE id = :messageId")
    fun getMessage(messageId: String): MessengerMessagePOJO?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannels(channels: List<DBMessengerChannel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessageEntries(entries: ArrayList<DBMessengerMessage>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<DBMessengerMessage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttaches(attaches: List<DBAttach>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAuthors(authors: List<DBMessengerAuthor>)

    @Query("DELETE FROM MessengerChannels WHERE id = :channelId")
    fun deleteChannel(channelId: String)

    @Query("DELETE FROM MessengerAuthors WHERE channelId = :channelId")
    fun deleteAuthorsOfChannel(channelId: String)

    @Query("DELETE FROM MessengerMessages WHERE id = :messageId")
    fun deleteMessage(messageId: String)

    @Query("DELETE FROM DAttach WHERE contextId = :messageId")
    fun deleteAttachesOfMessage(messageId: String)

    @Transaction
    @Query("SELECT * FROM MessengerChannels")
    fun observeChannels(): LiveData<List<MessengerChannelPOJO>>

    /**
     * Newest first: the message with the largest date is at index 0.
     */
    @Query("SELECT * FROM MessengerMessages WHERE channelId = :channelId ORDER BY date DESC")
    fun observeMessages(channelId: String): LiveData<List<MessengerMessagePOJO>>

    @Transaction
    @Query("SELECT * FROM MessengerChannels WHERE id = :channelId ORDER BY date DESC")
    fun observeChannel(channelId: String): LiveData<MessengerChannelPOJO?>

    @Query("UPDATE MessengerChannels SET authorIds = :authorIds WHERE id = :channelId")
    fun setChannelAuthorIds(channelId: String, authorIds: List<String>)

    @Query("UPDATE MessengerChannels SET hidden = :hidden WHERE id = :channelId")
    suspend fun setChannelHidden(channelId: String, hidden: Boolean)

    @Query("UPDATE MessengerChannels SET pinned = :pinned WHERE id = :channelId")
    fun setChannelPinned(channelId: String, pinned: Boolean)

    @Query("UPDATE MessengerChannels SET muted = :muted WHERE id = :channelId")
    suspend fun setChannelMuted(channelId: String, muted: Boolean)

    /** The other side read the channel's messages sent up to beforeTime (ms). */
    @Query("UPDATE MessengerMessages SET status = 2 WHERE channel_id = :channelId AND dtCreated <= :beforeTime")
    fun markAsRead(beforeTime: Long, channelId: String)

    /** Channels with unread messages. */
    @get:Query("SELECT COUNT(*) FROM MessengerChannels WHERE unreadCount > 0")
    val unreadCounter: Int

    @Query("DELETE FROM MessengerMessages WHERE channel_id = :channelId AND messageId IN (:messageIds)")
    fun deleteMessages(channelId: String, messageIds: List<String>)

    @Query("DELETE FROM MessengerMessages WHERE channelId = :channelId")
    fun deleteMessagesOfChannel(channelId: String)

    /**
     * Keeps only the channel's message with the latest date, which the subquery picks with ORDER
     * BY date DESC LIMIT 1. Example: messages dated 10, 20 and 30 leave just the one dated 30, and
     * an empty channel is left as it is.
     */
    @Query("DELETE FROM MessengerMessages WHERE channelId = :channelId AND id not in (SELECT maxId from (SELECT id as maxId FROM `MessengerMessages` WHERE `MessengerMessages`.`channelId` = :channelId ORDER BY date DESC limit 1))")
    suspend fun clearChannelMessages(channelId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannelSettings(settings: DBMessengerChannelSettings)

    @Query("DELETE FROM MessengerChannelSettings WHERE id = :channelId")
    fun deleteChannelSettings(channelId: String)

    @Query("SELECT * FROM MessengerChannelSettings WHERE id = :channelId")
    fun getChannelSettings(channelId: String): DBMessengerChannelSettings?

    @Query("SELECT COUNT(*) FROM MessengerChannels")
    fun countChannels(): Int

    /**
     * Only channel rows are deleted here; messages, authors and attaches are cleared by the
     * methods that saveChannelData calls after this one.
     */
    @Transaction
    @Query("DELETE FROM MessengerChannels")
    fun clearAll()

    /**
     * Messages that failed to send (inAppStatus -1) exist only on the device, so they are kept.
     */
    @Query("DELETE FROM MessengerMessages WHERE inAppStatus != -1")
    fun clearMessages()

    @Query("DELETE FROM MessengerAuthors")
    fun clearAuthors()

    /** Only messenger attaches have a contextId. */
    @Query("DELETE FROM DAttach WHERE contextId != ''")
    fun clearMessageAttaches()

    /**
     * Put channel data into the database
     *
     * If [clear] is true, then existing data will be cleared.
     */
    @Transaction
    fun saveChannelData(
        channels: List<DBMessengerChannel>?,
        messages: List<DBMessengerMessage>?,
        attaches: List<DBAttach>?,
        authors: List<DBMessengerAuthor>?,
        clear: Boolean
    ) {
        // Clearing runs inside the same transaction as the inserts, so observers never see the
        // emptied tables before the new rows arrive.
        if (clear) {
            // These four calls empty the channel and author tables, drop every message except
            // failed sends, and drop attaches whose contextId is non-empty.
            clearAll()
            clearMessages()
            clearAuthors()
            clearMessageAttaches()
        }
        // A null list becomes an empty one, so the insert still runs and writes nothing.
        insertChannels(channels ?: listOf())
        insertMessages(messages ?: listOf())
        insertAttaches(attaches ?: listOf())
        insertAuthors(authors ?: listOf())
    }

    /**
     * The deletes and the save share one transaction, so the old message is never visible next to
     * its replacement.
     */
    @Transaction
    fun replaceMessage(
        messageId: String,
        channels: List<DBMessengerChannel>?,
        messages: ArrayList<DBMessengerMessage>?,
        attaches: ArrayList<DBAttach>?,
        authors: ArrayList<DBMessengerAuthor>?
    ) {
        // The old message and its attaches, matched by contextId, are deleted first so that
        // attaches the new copy lacks do not linger. The save then runs with clear set to false,
        // which leaves all other rows intact.
        deleteMessage(messageId)
        deleteAttachesOfMessage(messageId)
        saveChannelData(channels ?: listOf(), messages, attaches, authors, false)
    }

    /**
     * Remove the channel together with its messages
     */
    fun deleteChannelWithMessages(channelId: String) {
        // The channel row is deleted first, then all of its messages; its authors, attaches and
        // settings stay.
        deleteChannel(channelId)
        deleteMessagesOfChannel(channelId)
    }

    /**
     * Runs the same two deletes as deleteChannelWithMessages, but in one transaction, so either
     * both tables change or neither does.
     */
    @Transaction
    suspend fun messengerChannelLeave(channelId: String) {
        deleteChannel(channelId)
        deleteMessagesOfChannel(channelId)
    }
}
