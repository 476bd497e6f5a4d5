/*
 * Reads, watches and writes rows of the Subsites table through the shared helpers. Each read
 * prepares SQL on a connection Room lends, wraps the statement in RowColumns and maps rows with
 * readSubsite, then with toPojo or toMini when a lighter object is wanted. One-shot reads run
 * through performSuspending or performBlocking on a read-only connection. Every write runs on a
 * writable connection inside a transaction, so a statement that throws leaves nothing behind.
 * Observed reads use createFlow on the Subsites table, which reruns the same query and emits again
 * after writes to that table. Inserts go through subsiteInsertAdapter, whose value list must stay
 * in step, entry by entry, with SUBSITE_COLUMNS, and readSubsite reads those same names back.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.db.pojo.SubsitePojoMini

/**
 * The queries run on the Subsites table, whose columns are DBSubsite's properties, an embedded
 * object's under its name and "_". In the declared queries an alias is the in-app tag a list is
 * stored under, a parent id the in-app data type and a position the in-app position; the other
 * names are the declared queries' own.
 */
public class SubsiteDao_Impl(
  private val __db: RoomDatabase,
) : SubsiteDao {
  /**
   * Several rows may carry the same tag and the query has no ORDER BY, so which row's id comes
   * back is up to SQLite. No row gives null, and so does a row whose id column is NULL, since int
   * then yields null.
   */
  public override suspend fun findIdByAlias(alias: String): Int? = performSuspending(__db, true, false) {
    it.queryList("SELECT id FROM Subsites WHERE inAppTagName = ?", alias) { c -> c.int("id") }.firstOrNull()
  }

  /**
   * This blocks the calling thread until the count returns, unlike the suspending reads. COUNT(*)
   * always yields one row, so first() never meets an empty list.
   */
  public override fun countByName(name: String): Int = performBlocking(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM Subsites WHERE name = ?", name) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Counts the rows whose inAppDataType holds id, the same rows observeChildren lists. For
   * example, three rows moved with setParentId(x, 7) give 3 for countChildren(7).
   */
  public override suspend fun countChildren(id: Int): Int = performSuspending(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM Subsites WHERE inAppDataType = ?", id) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * The whole row goes through readSubsite and then toPojo, so nullable flags such as isPlus or
   * isSubscribed come out false when their column is NULL. No matching row gives null.
   */
  public override suspend fun findPojoById(id: Int): SubsitePOJO? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Subsites WHERE id = ? LIMIT 1", id) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  /**
   * Matches either the id or the tag, not both. When different rows match each way, LIMIT 1
   * without ORDER BY keeps whichever row SQLite yields first. findPojoByTag and findSubsiteMini
   * require both to match.
   */
  public override suspend fun findPojoByAlias(id: Int, alias: String): SubsitePOJO? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Subsites WHERE id = ? OR inAppTagName = ? LIMIT 1", id, alias) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  public override suspend fun countUpdatedSince(timestamp: Long): Int = performSuspending(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM Subsites WHERE updated_at > ?", timestamp) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Uses the same either-or match as findPojoByAlias, but the row is cut down by toMini.
   */
  public override suspend fun findMiniByAlias(id: Int, alias: String): SubsitePojoMini? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Subsites WHERE id = ? OR inAppTagName = ? LIMIT 1", id, alias) { c -> toMini(readSubsite(c)) }.firstOrNull()
  }

  /**
   * Both the id and the tag must match, so the same subsite saved under another tag is not
   * returned.
   */
  public override suspend fun findSubsiteMini(id: Int, tag: String): SubsitePojoMini? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Subsites WHERE id = ? AND inAppTagName = ? LIMIT 1", id, tag) { c -> toMini(readSubsite(c)) }.firstOrNull()
  }

  /**
   * Returns null both when no row has this id and when its avatarUrl is NULL, and callers cannot
   * tell the two apart.
   */
  public override suspend fun getAvatarUrl(id: Int): String? = performSuspending(__db, true, false) {
    it.queryList("SELECT avatarUrl FROM Subsites WHERE id = ?", id) { c -> c.text("avatarUrl") }.firstOrNull()
  }

  /**
   * A NULL name reads as an empty string. A missing row, however, leaves the list empty and
   * first() throws NoSuchElementException, so callers must only ask for ids that are stored.
   */
  public override suspend fun getTitle(id: Int): String = performSuspending(__db, true, false) {
    it.queryList("SELECT name FROM Subsites WHERE id = ?", id) { c -> c.text("name") ?: "" }.first()
  }

  /**
   * The IS NOT NULL filter turns a row with no sub-type into no row and so into null. The stored
   * text is turned back into the enum by EntityTypeConverter, while readSubsite uses valueOf on
   * the same column.
   */
  public override suspend fun getSubType(id: Int): DBSubsite.SubsiteSubType? = performSuspending(__db, true, false) {
    it.queryList("SELECT subsiteSubType FROM Subsites WHERE id=? AND subsiteSubType IS NOT NULL LIMIT 1", id) { c ->
      EntityTypeConverter.toSubsiteSubType(c.text("subsiteSubType"))
    }.firstOrNull()
  }

  /**
   * EXISTS returns exactly one row holding 0 or 1, which bool turns into false or true. A missing
   * id reads as false, the same as a row that is not favorited.
   */
  public override suspend fun isFollowed(id: Int): Boolean = performSuspending(__db, true, false) {
    it.queryList("SELECT EXISTS(SELECT id FROM Subsites WHERE id = ? AND isFavorited = 1) AS e", id) { c -> c.bool("e") ?: false }.first()
  }

  /**
   * createFlow runs the block on a read connection and emits its result, then reruns it whenever a
   * write touches Subsites. The Flow emits null while the row is absent and a fresh POJO after
   * each change, even a change to other rows.
   */
  public override fun observeById(id: Int): Flow<SubsitePOJO?> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE id = ?", id) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  /**
   * The read is handed to EntryDao_Impl.loadSubsite with the lent connection. The Flow still
   * reruns after every write to Subsites.
   */
  public override fun observeSubsite(id: Int): Flow<DBSubsite?> = createFlow(__db, false, arrayOf("Subsites")) {
    EntryDao_Impl.loadSubsite(it, id)
  }

  public override suspend fun findPojoByTag(id: Int, tag: String): SubsitePOJO? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Subsites WHERE id = ? AND inAppTagName = ? LIMIT 1", id, tag) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  /**
   * This is the observed form of findPojoByTag, with the same both-must-match rule.
   */
  public override fun observePojoByTag(id: Int, tag: String): Flow<SubsitePOJO?> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE id = ? AND inAppTagName = ? LIMIT 1", id, tag) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  /**
   * Rows are not ordered, so with several rows under one tag the emitted POJO is whichever row
   * SQLite returns first.
   */
  public override fun observeByAlias(alias: String): Flow<SubsitePOJO?> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE inAppTagName = ?", alias) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  /**
   * The same first-row rule applies when several rows share a url.
   */
  public override fun observeByUrl(url: String): Flow<SubsitePOJO?> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE url = ?", url) { c -> toPojo(readSubsite(c)) }.firstOrNull()
  }

  /**
   * Rows come back in inAppPosition order, which updateOrder sets. Rows with equal positions have
   * no defined order among themselves.
   */
  public override fun observeSubsites(tag: String): Flow<List<SubsitePOJO>> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE inAppTagName = ? ORDER BY inAppPosition", tag) { c -> toPojo(readSubsite(c)) }
  }

  /**
   * Returns the full DBSubsite rather than a POJO, in the same order as observeSubsites.
   */
  public override fun observeByTag(tag: String): Flow<List<DBSubsite>> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE inAppTagName = ? ORDER BY inAppPosition", tag) { c -> readSubsite(c) }
  }

  public override suspend fun countByTag(tag: String): Int = performSuspending(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM Subsites WHERE inAppTagName = ?", tag) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Four values are bound for four placeholders, with alias given twice. The first test lets the
   * tag condition pass without any tag match when alias equals its literal, and otherwise the
   * second test filters by tag. For example, parentId 7, type 1 and a named alias give only rows
   * with inAppDataType 7, type 1 and that tag, in position order.
   */
  public override fun observeByParentAndType(parentId: Int, type: Int, alias: String): Flow<List<SubsitePojoMini>> =
      createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE inAppDataType = ? AND type = ? AND (? = '' OR inAppTagName = ?) ORDER BY inAppPosition",
        parentId, type, alias, alias) { c -> toMini(readSubsite(c)) }
  }

  public override fun observeChildren(parentId: Int): Flow<List<SubsitePojoMini>> = createFlow(__db, false, arrayOf("Subsites")) {
    it.queryList("SELECT * FROM Subsites WHERE inAppDataType = ? ORDER BY inAppPosition", parentId) { c -> toMini(readSubsite(c)) }
  }

  /**
   * INSERT OR REPLACE deletes a row that clashes on a key or unique column and writes the new one.
   * Every column is therefore overwritten, including inAppPosition and inAppTagName.
   */
  public override suspend fun insertSubsite(subsite: DBSubsite): Unit = performSuspending(__db, false, true) {
    subsiteInsertAdapter.insert(it, subsite)
  }

  /**
   * Each item is bound in turn on one prepared statement inside one transaction, so an exception
   * on any item rolls back the whole batch.
   */
  public override suspend fun insertAll(subsites: ArrayList<DBSubsite>): Unit = performSuspending(__db, false, true) {
    subsiteInsertAdapter.insert(it, subsites)
  }

  /**
   * Like every setter below, this goes through update. A Boolean is bound as 1 or 0, and an id
   * with no row changes nothing and raises no error.
   */
  public override suspend fun setSubscribed(id: Int, subscribed: Boolean): Unit = update("UPDATE Subsites SET isSubscribed = ? WHERE id = ?", subscribed, id)

  public override suspend fun resetNotifications(id: Int): Unit = update("UPDATE Subsites SET counters_subscribers = 0 WHERE id = ?", id)

  public override suspend fun resetUnread(id: Int): Unit = update("UPDATE Subsites SET unread_count = 0 WHERE id = ?", id)

  /**
   * Returns null both for a missing row and for a row whose counters_entries is NULL.
   */
  public override suspend fun getEntriesCount(id: Int): Int? = performSuspending(__db, true, false) {
    it.queryList("SELECT counters_entries FROM Subsites WHERE id = ? LIMIT 1", id) { c -> c.int("counters_entries") }.firstOrNull()
  }

  public override suspend fun updateEntriesCount(id: Int, count: Int): Unit = update("UPDATE Subsites SET counters_entries = ? WHERE id = ?", count, id)

  public override suspend fun setMuted(id: Int, muted: Boolean): Unit = update("UPDATE Subsites SET isMuted = ? WHERE id = ?", muted, id)

  public override suspend fun setSubscribedState(id: Int, subscribed: Boolean): Unit =
      update("UPDATE Subsites SET isSubscribedToNewPosts = ? WHERE id = ?", subscribed, id)

  /**
   * Only this row's position changes and other rows are not renumbered, so two rows can end up
   * sharing a position.
   */
  public override suspend fun updateOrder(id: Int, order: Int): Unit = update("UPDATE Subsites SET inAppPosition = ? WHERE id = ?", order, id)

  /**
   * Moves the row under another parent, since inAppDataType is the column countChildren and
   * observeChildren filter on.
   */
  public override suspend fun setParentId(id: Int, parentId: Int): Unit = update("UPDATE Subsites SET inAppDataType = ? WHERE id = ?", parentId, id)

  /**
   * subtitle is written into nickname. badgeId is turned into text because readSubsite reads that
   * column as text, and a null badgeId binds NULL and clears it. karma is bound as INTEGER or
   * NULL.
   */
  public override suspend fun updateDetails(id: Int, name: String, subtitle: String, description: String, karma: Int?, badgeId: Int?): Unit =
      update("UPDATE Subsites SET name = ?, nickname = ?, description = ?, karma = ?, badgeId = ? WHERE id = ?", name, subtitle, description, karma, badgeId?.toString(), id)

  public override suspend fun updateTitle(id: Int, title: String): Unit = update("UPDATE Subsites SET name = ? WHERE id = ?", title, id)

  public override suspend fun updateSubtitle(id: Int, subtitle: String): Unit = update("UPDATE Subsites SET nickname = ? WHERE id = ?", subtitle, id)

  public override suspend fun updateIcon(id: Int, icon: String): Unit = update("UPDATE Subsites SET avatarUuid = ? WHERE id = ?", icon, id)

  public override suspend fun updateInfo(id: Int, title: String, nickname: String, about: String, rules: String): Unit =
      update("UPDATE Subsites SET name = ?, nickname = ?, description = ?, rules = ? WHERE id = ?", title, nickname, about, rules, id)

  public override suspend fun updateImage(id: Int, url: String): Unit = update("UPDATE Subsites SET avatarUrl = ? WHERE id = ?", url, id)

  public override suspend fun updateUrl(id: Int, url: String): Unit = update("UPDATE Subsites SET url = ? WHERE id = ?", url, id)

  public override suspend fun updateCover(id: Int, cover: String): Unit = update("UPDATE Subsites SET cover_uuid = ? WHERE id = ?", cover, id)

  /**
   * All four values are written as given, so passing null clears that column rather than leaving
   * it unchanged.
   */
  public override suspend fun updateAvatar(id: Int, type: String?, url: String?, uuid: String?, color: String?): Unit =
      update("UPDATE Subsites SET avatarType = ?, avatarUrl = ?, avatarUuid = ?, avatarColor = ? WHERE id = ?", type, url, uuid, color, id)

  /**
   * Only five of the cover_ columns are written and the rest keep their values. readSubsite builds
   * a cover once any cover_ column is non-NULL, so setting just a uuid is enough for a cover
   * object to be read back.
   */
  public override suspend fun updateCoverThumb(id: Int, uuid: String?, type: String?, color: String?, height: Int?, width: Int?): Unit =
      update("UPDATE Subsites SET cover_uuid = ?, cover_type = ?, cover_color = ?, cover_height = ?, cover_width = ? WHERE id = ?", uuid, type, color, height, width, id)

  public override suspend fun updateCoverY(id: Int, coverY: Int): Unit = update("UPDATE Subsites SET coverY = ? WHERE id = ?", coverY, id)

  public override suspend fun updateDescription(id: Int, description: String): Unit = update("UPDATE Subsites SET description = ? WHERE id = ?", description, id)

  public override suspend fun updateCommentingPermissions(id: Int, permissions: String?): Unit =
      update("UPDATE Subsites SET commentingPermissions = ? WHERE id = ?", permissions, id)

  public override suspend fun setHidden(id: Int, hidden: Boolean): Unit = update("UPDATE Subsites SET hidden = ? WHERE id = ?", hidden, id)

  public override suspend fun setPinned(id: Int, pinned: Boolean): Unit = update("UPDATE Subsites SET pinned = ? WHERE id = ?", pinned, id)

  /**
   * update also serves DELETE, because it only prepares, binds and steps.
   */
  public override suspend fun deleteById(id: Int): Unit = update("DELETE FROM Subsites WHERE id = ?", id)

  /**
   * Removes every row saved under the tag, whatever its id.
   */
  public override suspend fun deleteSubsites(tag: String): Unit = update("DELETE FROM Subsites WHERE inAppTagName = ?", tag)

  public override suspend fun deleteAll(): Unit = update("DELETE FROM Subsites")

  /**
   * Runs one write statement on a writable connection inside a transaction.
   */
  public override suspend fun updateBadge(id: Int, badgeId: String): Unit = update("UPDATE Subsites SET badgeId = ? WHERE id = ?", badgeId, id)

  /**
   * This is the one write path for the setters and deletes above: a writable connection, a
   * transaction, then execute. execute binds args from index 1 in order, so args must follow the
   * order of the placeholders.
   */
  private suspend fun update(sql: String, vararg args: Any?): Unit = performSuspending(__db, false, true) {
    it.execute(sql, *args)
  }

  /**
   * The column list, the insert adapter and the row mappers live on the companion, so they are
   * reachable without a DAO instance.
   */
  public companion object {
    /**
     * These are the insert's column names in bind order. thumbColumns("cover_") spreads 18 cover_
     * names in the order thumbValues yields its values, so cover_uuid comes right after
     * commentEditor_type and cover_andropovType right before bannedInfo_text.
     */
    val SUBSITE_COLUMNS = listOf(
        "id", "url", "type", "created", "name", "nickname", "description", "rules", "avatarUrl",
        "avatarUuid", "avatarType", "avatarColor", "karma", "isMuted", "isVerified", "isPlus",
        "isPro", "badgeId", "isEnableWriting", "isBanned", "isSubscribed", "isRecommended",
        "isFavorited", "isUnsubscribable", "isSubscribedToNewPosts", "isSubsitesTuned",
        "activeUntil", "pushTopic", "userHash", "messengerHash", "messengerHashExpirationTime",
        "canChangeAvatar", "canChangeCover", "isOnline", "onlineStatusText",
        "isAvailableForMessenger", "socialAccounts", "userHashes", "hashtags", "isAdult",
        "isBlurNsfw", "subsiteSubType", "coverY", "isDonationsEnabled", "isPlusGiftEnabled",
        "tgChannelShortname", "contacts_socials", "contacts_siteTitle", "contacts_siteUrl",
        "contacts_email", "contacts_contacts", "counters_entries", "counters_comments",
        "counters_favorites", "counters_subscribers", "counters_subscriptions",
        "counters_achievements", "counters_votes_entries", "commentEditor_enabled",
        "commentEditor_who", "commentEditor_text", "commentEditor_until", "commentEditor_reason",
        "commentEditor_type", *thumbColumns("cover_"), "bannedInfo_text", "bannedInfo_until",
        "bannedInfo_reason", "achievementsIds", "entryId", "inAppPosition", "inAppTagName",
        "inAppDataType", "inAppSaveForever", "isFrozen", "isRemovedByUserRequest", "aclGroup",
        "rank", "prevRank", "isUnverifiedBlogForCompanyWithoutPro", "commentingPermissions",
        "inAppUniqueTag")

    /**
     * Builds each entity's values in SUBSITE_COLUMNS order, and RowInsertAdapter binds them by
     * position. Adding a column therefore means adding its name and its value at the same place in
     * both lists. Lists become text: socialAccounts and contacts.socials as JSON through Gson,
     * userHashes, hashtags and achievementsIds through joinElements, and subsiteSubType as its
     * enum name. A null cover spreads 18 NULLs from thumbValues, and a null counters writes NULL
     * into every counters_ column.
     */
    val subsiteInsertAdapter = RowInsertAdapter<DBSubsite>("Subsites", SUBSITE_COLUMNS) { e ->
        listOf(
            e.id, e.url, e.type, e.created, e.name, e.nickname, e.description, e.rules, e.avatarUrl,
            e.avatarUuid, e.avatarType, e.avatarColor, e.karma, e.isMuted, e.isVerified, e.isPlus,
            e.isPro, e.badgeId, e.isEnableWriting, e.isBanned, e.isSubscribed, e.isRecommended,
            e.isFavorited, e.isUnsubscribable, e.isSubscribedToNewPosts, e.isSubsitesTuned,
            e.activeUntil, e.pushTopic, e.userHash, e.messengerHash, e.messengerHashExpirationTime,
            e.canChangeAvatar, e.canChangeCover, e.isOnline, e.onlineStatusText,
            e.isAvailableForMessenger,
            e.socialAccounts?.let { EntityTypeConverter(AppDatabase.gson).socialAccountsToJson(it) },
            EntityTypeConverter.joinElements(e.userHashes),
            EntityTypeConverter.joinElements(e.hashtags), e.isAdult, e.isBlurNsfw,
            e.subsiteSubType?.name, e.coverY, e.isDonationsEnabled, e.isPlusGiftEnabled,
            e.tgChannelShortname,
            e.contacts?.socials?.let { EntityTypeConverter(AppDatabase.gson).socialAccountsToJson(it) },
            e.contacts?.siteTitle, e.contacts?.siteUrl, e.contacts?.email, e.contacts?.contacts,
            e.counters?.entries, e.counters?.comments, e.counters?.favorites,
            e.counters?.subscribers, e.counters?.subscriptions, e.counters?.achievements,
            e.counters?.votes?.entries, e.commentEditor?.enabled, e.commentEditor?.who,
            e.commentEditor?.text, e.commentEditor?.until, e.commentEditor?.reason,
            e.commentEditor?.type, *thumbValues(e.cover), e.bannedInfo?.text,
            e.bannedInfo?.until, e.bannedInfo?.reason,
            EntityTypeConverter.joinElements(e.achievementsIds?.map { it.toString() }), e.entryId,
            e.inAppPosition, e.inAppTagName, e.inAppDataType, e.inAppSaveForever, e.isFrozen,
            e.isRemovedByUserRequest, e.aclGroup, e.rank, e.prevRank,
            e.isUnverifiedBlogForCompanyWithoutPro, e.commentingPermissions, e.inAppUniqueTag)
    }

    /**
     * Builds a DBSubsite from the current row, giving each NULL or absent column the default
     * shown. For example, a NULL type becomes -2, a NULL isBlurNsfw true, and a NULL inAppDataType
     * DBSubsite.DATA_TYPE_FULL. An embedded object is null only when every column under its prefix
     * is NULL. With counters_entries 5 and the other counters_ columns NULL, counters has entries
     * 5 and votes null, because votes needs counters_votes_entries. subsiteSubType is read with
     * valueOf, which throws IllegalArgumentException on a name the enum lacks.
     */
    fun readSubsite(c: RowColumns) = DBSubsite(
        id = c.int("id") ?: 0,
        url = c.text("url"),
        type = c.int("type") ?: -2,
        created = c.long("created"),
        name = c.text("name"),
        nickname = c.text("nickname"),
        description = c.text("description"),
        rules = c.text("rules"),
        avatarUrl = c.text("avatarUrl"),
        avatarUuid = c.text("avatarUuid"),
        avatarType = c.text("avatarType"),
        avatarColor = c.text("avatarColor"),
        karma = c.long("karma") ?: 0,
        isMuted = c.bool("isMuted") ?: false,
        isVerified = c.bool("isVerified") ?: false,
        isPlus = c.bool("isPlus"),
        isPro = c.bool("isPro"),
        badgeId = c.text("badgeId"),
        isEnableWriting = c.bool("isEnableWriting") ?: false,
        isBanned = c.bool("isBanned") ?: false,
        isSubscribed = c.bool("isSubscribed"),
        isRecommended = c.bool("isRecommended") ?: false,
        isFavorited = c.bool("isFavorited") ?: false,
        isUnsubscribable = c.bool("isUnsubscribable") ?: false,
        isSubscribedToNewPosts = c.bool("isSubscribedToNewPosts"),
        isSubsitesTuned = c.bool("isSubsitesTuned") ?: false,
        activeUntil = c.long("activeUntil") ?: 0,
        pushTopic = c.text("pushTopic"),
        userHash = c.text("userHash"),
        messengerHash = c.text("messengerHash"),
        messengerHashExpirationTime = c.long("messengerHashExpirationTime"),
        canChangeAvatar = c.bool("canChangeAvatar") ?: false,
        canChangeCover = c.bool("canChangeCover") ?: false,
        isOnline = c.bool("isOnline") ?: false,
        onlineStatusText = c.text("onlineStatusText"),
        isAvailableForMessenger = c.bool("isAvailableForMessenger") ?: false,
        socialAccounts = c.text("socialAccounts")?.let { EntityTypeConverter(AppDatabase.gson).toSocialAccounts(it) },
        userHashes = EntityTypeConverter.splitElements(c.text("userHashes")),
        hashtags = EntityTypeConverter.splitElements(c.text("hashtags")),
        isAdult = c.bool("isAdult") ?: false,
        isBlurNsfw = c.bool("isBlurNsfw") ?: true,
        subsiteSubType = c.text("subsiteSubType")?.let { DBSubsite.SubsiteSubType.valueOf(it) },
        coverY = c.int("coverY") ?: 0,
        isDonationsEnabled = c.bool("isDonationsEnabled") ?: false,
        isPlusGiftEnabled = c.bool("isPlusGiftEnabled") ?: false,
        tgChannelShortname = c.text("tgChannelShortname"),
        contacts = if (c.isNullObject("contacts_")) null else Embeds.SubsiteContact(
            socials = c.text("contacts_socials")?.let { EntityTypeConverter(AppDatabase.gson).toSocialAccounts(it) },
            siteTitle = c.text("contacts_siteTitle"),
            siteUrl = c.text("contacts_siteUrl"),
            email = c.text("contacts_email"),
            contacts = c.text("contacts_contacts")
        ),
        counters = if (c.isNullObject("counters_")) null else Embeds.SubsiteCounters(
            entries = c.int("counters_entries"),
            comments = c.int("counters_comments"),
            favorites = c.int("counters_favorites"),
            subscribers = c.int("counters_subscribers"),
            subscriptions = c.int("counters_subscriptions"),
            achievements = c.int("counters_achievements"),
            votes = if (c.isNullObject("counters_votes_")) null else Embeds.SubsiteCountersVotes(
                entries = c.int("counters_votes_entries") ?: 0
            )
        ),
        commentEditor = if (c.isNullObject("commentEditor_")) null else Embeds.SubsiteCommentEditor(
            enabled = c.bool("commentEditor_enabled") ?: false,
            who = c.text("commentEditor_who"),
            text = c.text("commentEditor_text"),
            until = c.text("commentEditor_until"),
            reason = c.text("commentEditor_reason"),
            type = c.text("commentEditor_type")
        ),
        cover = c.thumb("cover_"),
        bannedInfo = if (c.isNullObject("bannedInfo_")) null else Embeds.DBBannedInfo(
            text = c.text("bannedInfo_text"),
            until = c.long("bannedInfo_until"),
            reason = c.text("bannedInfo_reason")
        ),
        achievementsIds = EntityTypeConverter.splitToLongs(c.text("achievementsIds")) ?: listOf(),
        entryId = c.int("entryId"),
        inAppPosition = c.int("inAppPosition") ?: 0,
        inAppTagName = c.text("inAppTagName") ?: "",
        inAppDataType = c.int("inAppDataType") ?: DBSubsite.DATA_TYPE_FULL,
        inAppSaveForever = c.bool("inAppSaveForever") ?: false,
        isFrozen = c.bool("isFrozen"),
        isRemovedByUserRequest = c.bool("isRemovedByUserRequest"),
        aclGroup = c.int("aclGroup"),
        rank = c.int("rank"),
        prevRank = c.int("prevRank"),
        isUnverifiedBlogForCompanyWithoutPro = c.bool("isUnverifiedBlogForCompanyWithoutPro") ?: false,
        commentingPermissions = c.text("commentingPermissions"),
        inAppUniqueTag = c.text("inAppUniqueTag") ?: ""
    )


    /**
     * Copies a DBSubsite into the POJO and widens entryId to Long. The nullable isPlus, isPro,
     * isSubscribed, isSubscribedToNewPosts, isRemovedByUserRequest and isFrozen collapse to false.
     * Fields it does not pass, such as avatarColor, coverY or counters-free extras like
     * inAppPosition, are not carried over.
     */
    fun toPojo(s: DBSubsite) = SubsitePOJO(
        entryId = s.entryId?.toLong(),
        id = s.id,
        url = s.url,
        type = s.type,
        created = s.created,
        name = s.name,
        nickname = s.nickname,
        description = s.description,
        rules = s.rules,
        avatarUrl = s.avatarUrl,
        avatarUuid = s.avatarUuid,
        avatarType = s.avatarType,
        karma = s.karma,
        isMuted = s.isMuted,
        isVerified = s.isVerified,
        isPlus = s.isPlus ?: false,
        isPro = s.isPro ?: false,
        badgeId = s.badgeId,
        isEnableWriting = s.isEnableWriting,
        isBanned = s.isBanned,
        isSubscribed = s.isSubscribed ?: false,
        isRecommended = s.isRecommended,
        isFavorited = s.isFavorited,
        isUnsubscribable = s.isUnsubscribable,
        isSubscribedToNewPosts = s.isSubscribedToNewPosts ?: false,
        isSubsitesTuned = s.isSubsitesTuned,
        activeUntil = s.activeUntil,
        pushTopic = s.pushTopic,
        userHash = s.userHash,
        messengerHash = s.messengerHash,
        messengerHashExpirationTime = s.messengerHashExpirationTime,
        canChangeAvatar = s.canChangeAvatar,
        canChangeCover = s.canChangeCover,
        isOnline = s.isOnline,
        onlineStatusText = s.onlineStatusText,
        isAvailableForMessenger = s.isAvailableForMessenger,
        socialAccounts = s.socialAccounts,
        userHashes = s.userHashes,
        hashtags = s.hashtags,
        isAdult = s.isAdult,
        isBlurNsfw = s.isBlurNsfw,
        inAppUniqueTag = s.inAppUniqueTag,
        inAppTagName = s.inAppTagName,
        isRemovedByUserRequest = s.isRemovedByUserRequest ?: false,
        isFrozen = s.isFrozen ?: false,
        rank = s.rank,
        prevRank = s.prevRank,
        contacts = s.contacts,
        counters = s.counters,
        commentEditor = s.commentEditor,
        cover = s.cover,
        bannedInfo = s.bannedInfo
    )

    /**
     * This is a smaller copy for lists. isSubscribed and isSubscribedToNewPosts collapse to false,
     * while isPlus and subsiteSubType pass through unchanged and so may stay null.
     */
    fun toMini(s: DBSubsite) = SubsitePojoMini(
        entryId = s.entryId?.toLong(),
        id = s.id,
        type = s.type,
        name = s.name,
        avatarUrl = s.avatarUrl,
        avatarUuid = s.avatarUuid,
        avatarType = s.avatarType,
        isPlus = s.isPlus,
        isPlusGiftEnabled = s.isPlusGiftEnabled,
        isVerified = s.isVerified,
        badgeId = s.badgeId,
        isSubscribed = s.isSubscribed ?: false,
        isSubscribedToNewPosts = s.isSubscribedToNewPosts ?: false,
        inAppTagName = s.inAppTagName,
        subsiteSubType = s.subsiteSubType,
        isDonationsEnabled = s.isDonationsEnabled
    )
  }
}
