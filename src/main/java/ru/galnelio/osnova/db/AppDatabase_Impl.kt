package ru.galnelio.osnova.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import ru.galnelio.osnova.db.converters.EmbedEntryPojoConverter
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.dao.AttachesDao
import ru.galnelio.osnova.db.dao.AttachesDao_Impl
import ru.galnelio.osnova.db.dao.BadgesDao
import ru.galnelio.osnova.db.dao.BadgesDao_Impl
import ru.galnelio.osnova.db.dao.BlocksDao
import ru.galnelio.osnova.db.dao.BlocksDao_Impl
import ru.galnelio.osnova.db.dao.BookmarksDao
import ru.galnelio.osnova.db.dao.BookmarksDao_Impl
import ru.galnelio.osnova.db.dao.CommentsDao
import ru.galnelio.osnova.db.dao.CommentsDao_Impl
import ru.galnelio.osnova.db.dao.CommentsDraftDao
import ru.galnelio.osnova.db.dao.CommentsDraftDao_Impl
import ru.galnelio.osnova.db.dao.EntityPlaceDao
import ru.galnelio.osnova.db.dao.EntityPlaceDao_Impl
import ru.galnelio.osnova.db.dao.EntryDao
import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.dao.GifDao
import ru.galnelio.osnova.db.dao.GifDao_Impl
import ru.galnelio.osnova.db.dao.LocateDao
import ru.galnelio.osnova.db.dao.LocateDao_Impl
import ru.galnelio.osnova.db.dao.MentionDao
import ru.galnelio.osnova.db.dao.MentionDao_Impl
import ru.galnelio.osnova.db.dao.MessengerAuthorsDao
import ru.galnelio.osnova.db.dao.MessengerAuthorsDao_Impl
import ru.galnelio.osnova.db.dao.MessengerChannelSettingsDao
import ru.galnelio.osnova.db.dao.MessengerChannelSettingsDao_Impl
import ru.galnelio.osnova.db.dao.MessengerChannelsDao
import ru.galnelio.osnova.db.dao.MessengerChannelsDao_Impl
import ru.galnelio.osnova.db.dao.MessengerDao
import ru.galnelio.osnova.db.dao.MessengerDao_Impl
import ru.galnelio.osnova.db.dao.MessengerMessagesDao
import ru.galnelio.osnova.db.dao.MessengerMessagesDao_Impl
import ru.galnelio.osnova.db.dao.NotificationsCountDao
import ru.galnelio.osnova.db.dao.NotificationsCountDao_Impl
import ru.galnelio.osnova.db.dao.NotificationsDao
import ru.galnelio.osnova.db.dao.NotificationsDao_Impl
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao_Impl
import ru.galnelio.osnova.db.dao.PostBlocksV2Dao
import ru.galnelio.osnova.db.dao.PostBlocksV2Dao_Impl
import ru.galnelio.osnova.db.dao.PostDao
import ru.galnelio.osnova.db.dao.PostDao_Impl
import ru.galnelio.osnova.db.dao.ReactionAssetDao
import ru.galnelio.osnova.db.dao.ReactionAssetDao_Impl
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.db.dao.ReactionCounterDao_Impl
import ru.galnelio.osnova.db.dao.SearchHistoryDao
import ru.galnelio.osnova.db.dao.SearchHistoryDao_Impl
import ru.galnelio.osnova.db.dao.SinglesDao
import ru.galnelio.osnova.db.dao.SinglesDao_Impl
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl
import ru.galnelio.osnova.db.dao.SubsitesV2Dao
import ru.galnelio.osnova.db.dao.SubsitesV2Dao_Impl
import ru.galnelio.osnova.db.dao.TimeoutDao
import ru.galnelio.osnova.db.dao.TimeoutDao_Impl
import ru.galnelio.osnova.db.dao.TopicDao
import ru.galnelio.osnova.db.dao.TopicDao_Impl
import ru.galnelio.osnova.db.dao.achievements.AchievementDao
import ru.galnelio.osnova.db.dao.achievements.AchievementDao_Impl
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao_Impl

/**
 * Wires thirty DAOs to one schema at version 16. Every table appears in four lists here:
 * createAllTables, dropAllTables, clearAllTables and the invalidation tracker. A table added to
 * one list must be added to all, or it will not be created, dropped, cleared or observed.
 */
internal class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built on first request and then shared. Kotlin's default lazy is synchronized,
     * so concurrent callers still get a single instance.
     */
    private val _postDao: Lazy<PostDao> = lazy {
        PostDao_Impl(this)
    }

    private val _postBlocksV2Dao: Lazy<PostBlocksV2Dao> = lazy {
        PostBlocksV2Dao_Impl(this)
    }

    private val _subsitesV2Dao: Lazy<SubsitesV2Dao> = lazy {
        SubsitesV2Dao_Impl(this)
    }

    private val _locateDao: Lazy<LocateDao> = lazy {
        LocateDao_Impl(this)
    }

    private val _topicDao: Lazy<TopicDao> = lazy {
        TopicDao_Impl(this)
    }

    private val _reactionCounterDao: Lazy<ReactionCounterDao> = lazy {
        ReactionCounterDao_Impl(this)
    }

    private val _reactionAssetDao: Lazy<ReactionAssetDao> = lazy {
        ReactionAssetDao_Impl(this)
    }

    private val _gifDao: Lazy<GifDao> = lazy {
        GifDao_Impl(this)
    }

    private val _achievementDao: Lazy<AchievementDao> = lazy {
        AchievementDao_Impl(this)
    }

    private val _entryDao: Lazy<EntryDao> = lazy {
        EntryDao_Impl(this)
    }

    private val _userAchievementDao: Lazy<UserAchievementDao> = lazy {
        UserAchievementDao_Impl(this)
    }

    private val _messengerDao: Lazy<MessengerDao> = lazy {
        MessengerDao_Impl(this)
    }

    private val _subsiteDao: Lazy<SubsiteDao> = lazy {
        SubsiteDao_Impl(this)
    }

    private val _commentsDao: Lazy<CommentsDao> = lazy {
        CommentsDao_Impl(this)
    }

    private val _mentionDao: Lazy<MentionDao> = lazy {
        MentionDao_Impl(this)
    }

    private val _notificationsDao: Lazy<NotificationsDao> = lazy {
        NotificationsDao_Impl(this)
    }

    private val _notificationsCountDao: Lazy<NotificationsCountDao> = lazy {
        NotificationsCountDao_Impl(this)
    }

    private val _timeoutDao: Lazy<TimeoutDao> = lazy {
        TimeoutDao_Impl(this)
    }

    private val _commentsDraftDao: Lazy<CommentsDraftDao> = lazy {
        CommentsDraftDao_Impl(this)
    }

    private val _pagingRemoteKeyDao: Lazy<PagingRemoteKeyDao> = lazy {
        PagingRemoteKeyDao_Impl(this)
    }

    private val _bookmarksDao: Lazy<BookmarksDao> = lazy {
        BookmarksDao_Impl(this)
    }

    private val _badgesDao: Lazy<BadgesDao> = lazy {
        BadgesDao_Impl(this)
    }

    private val _attachesDao: Lazy<AttachesDao> = lazy {
        AttachesDao_Impl(this)
    }

    private val _blocksDao: Lazy<BlocksDao> = lazy {
        BlocksDao_Impl(this)
    }

    private val _messengerAuthorsDao: Lazy<MessengerAuthorsDao> = lazy {
        MessengerAuthorsDao_Impl(this)
    }

    private val _messengerChannelsDao: Lazy<MessengerChannelsDao> = lazy {
        MessengerChannelsDao_Impl(this)
    }

    private val _messengerChannelSettingsDao: Lazy<MessengerChannelSettingsDao> = lazy {
        MessengerChannelSettingsDao_Impl(this)
    }

    private val _messengerMessagesDao: Lazy<MessengerMessagesDao> = lazy {
        MessengerMessagesDao_Impl(this)
    }

    private val _singlesDao: Lazy<SinglesDao> = lazy {
        SinglesDao_Impl(this)
    }

    private val _entityPlaceDao: Lazy<EntityPlaceDao> = lazy {
        EntityPlaceDao_Impl(this)
    }

    private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
        SearchHistoryDao_Impl(this)
    }

    override fun achievementDao(): AchievementDao = _achievementDao.value

    override fun attachesDao(): AttachesDao = _attachesDao.value

    override fun badgesDao(): BadgesDao = _badgesDao.value

    override fun blocksDao(): BlocksDao = _blocksDao.value

    override fun bookmarksDao(): BookmarksDao = _bookmarksDao.value

    override fun commentsDraftDao(): CommentsDraftDao = _commentsDraftDao.value

    override fun commentsDao(): CommentsDao = _commentsDao.value

    override fun entityPlaceDao(): EntityPlaceDao = _entityPlaceDao.value

    override fun entryDao(): EntryDao = _entryDao.value

    override fun gifDao(): GifDao = _gifDao.value

    override fun locateDao(): LocateDao = _locateDao.value

    override fun mentionDao(): MentionDao = _mentionDao.value

    override fun messengerAuthorsDao(): MessengerAuthorsDao = _messengerAuthorsDao.value

    override fun messengerChannelSettingsDao(): MessengerChannelSettingsDao = _messengerChannelSettingsDao.value

    override fun messengerChannelsDao(): MessengerChannelsDao = _messengerChannelsDao.value

    override fun messengerDao(): MessengerDao = _messengerDao.value

    override fun messengerMessagesDao(): MessengerMessagesDao = _messengerMessagesDao.value

    override fun notificationsCountDao(): NotificationsCountDao = _notificationsCountDao.value

    override fun notificationsDao(): NotificationsDao = _notificationsDao.value

    override fun pagingRemoteKeyDao(): PagingRemoteKeyDao = _pagingRemoteKeyDao.value

    override fun postBlocksV2Dao(): PostBlocksV2Dao = _postBlocksV2Dao.value

    override fun postDao(): PostDao = _postDao.value

    override fun reactionAssetDao(): ReactionAssetDao = _reactionAssetDao.value

    override fun reactionCounterDao(): ReactionCounterDao = _reactionCounterDao.value

    override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value

    override fun singlesDao(): SinglesDao = _singlesDao.value

    override fun subsiteDao(): SubsiteDao = _subsiteDao.value

    override fun subsitesV2Dao(): SubsitesV2Dao = _subsitesV2Dao.value

    override fun timeoutDao(): TimeoutDao = _timeoutDao.value

    override fun topicDao(): TopicDao = _topicDao.value

    override fun userAchievementDao(): UserAchievementDao = _userAchievementDao.value

    /**
     * Empties the rows of every listed table but keeps the tables. A table missing from this list
     * keeps its rows after a clear.
     */
    override fun clearAllTables() {
        super.performClear(false, "Singles", "Attaches", "Blocks", "Bookmarks", "Entries", "MessengerAuthors", "MessengerChannels", "MessengerMessages", "MessengerChannelSettings", "Subsites", "Comments", "Notifications", "Mentions", "Timeout", "Drafts", "PagingRemoteKeys", "NotificationsCount", "Badges", "SearchHistory", "EntitiesPlaces", "Posts", "PostBlocksV2", "SubsitesV2", "Locates", "Topic", "ReactionCounter", "ReactionAsset", "Gif", "Achievement", "UserAchievement")
    }

    /**
     * The shadow-table and view maps stay empty because the schema creates no virtual tables or
     * views. Only the tables named here can be observed, so a change to any other table never
     * re-runs an observing query.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, MutableSet<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Singles", "Attaches", "Blocks", "Bookmarks", "Entries", "MessengerAuthors", "MessengerChannels", "MessengerMessages", "MessengerChannelSettings", "Subsites", "Comments", "Notifications", "Mentions", "Timeout", "Drafts", "PagingRemoteKeys", "NotificationsCount", "Badges", "SearchHistory", "EntitiesPlaces", "Posts", "PostBlocksV2", "SubsitesV2", "Locates", "Topic", "ReactionCounter", "ReactionAsset", "Gif", "Achievement", "UserAchievement")
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // 16 is the schema version. The first hash is also written into room_master_table below.
        // The stored value must equal it for an existing file to open, so the two strings must
        // change together.
        val _openDelegate = object : RoomOpenDelegate(16, "a86326625db7d42614e5e037cf3a9c69", "08ecb3d5552623b6429746fdf4973214") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // IF NOT EXISTS lets this run against a file that already holds some tables
                // without failing. With AUTOINCREMENT on entity_entry, a deleted key is never
                // handed out again.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Singles` (`entity_entry` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `authorEntry` INTEGER NOT NULL, `hash` TEXT, `timeEntry` INTEGER, `title` TEXT, `words` INTEGER, `commentsCountEntry` INTEGER, `counter_readsEntry` INTEGER, `lastActivityEntry` INTEGER, `textEntry` TEXT, `videoEntry` TEXT, `author_id`INTEGER, `author_name`TEXT, `author_url`TEXT, `author_imageEntry` TEXT, `author_typeEntry` TEXT, `author_is_subscribed`INTEGER, `author_is_online`INTEGER, `blocksEntry` TEXT, `detailsEntry` TEXT, pinned INTEGER NOT NULL, unapproved INTEGER NOT NULL, `votes` INTEGER, `isPlus` INTEGER NOT NULL, `isEditor` INTEGER NOT NULL, bannedCommentsEntry INTEGER NOT NULL, `urlEntry` TEXT, `subsiteImageEntry` TEXT, `bookmarkEntry` INTEGER NOT NULL, `ratingEntry` TEXT, `votingSummary` REAL, `votingResult` REAL, `isContest` INTEGER NOT NULL, `votedEntry` INTEGER, `lock_date` TEXT, `lock_mode` TEXT, `blocks` TEXT, `rating` INTEGER, `score` INTEGER, `date` TEXT, `editDate` TEXT)")
                // Holds one attach per entry_id and order pair, so writing a second attach at the
                // same position of an entry collides on the key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Attaches` (`entry_id` INTEGER NOT NULL, `vertical` INTEGER NOT NULL, `horizontal` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` TEXT NOT NULL, `text` TEXT, PRIMARY KEY(`entry_id`, `order`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Blocks` (`type` TEXT NOT NULL, `entry_id` INTEGER NOT NULL, `block_id` TEXT NOT NULL, `block` TEXT NOT NULL, PRIMARY KEY(`block_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Bookmarks` (`watch_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `type` TEXT NOT NULL, `markedId` INTEGER NOT NULL, `bkId` INTEGER NOT NULL, `bkEntryTitle` TEXT, `bkCommentEntry` INTEGER, `bkExcerpt` TEXT, `bkEntitiesPlaces` INTEGER, `bkReplyTo` INTEGER, `bkEntryId` INTEGER, `bkCommentsCount` INTEGER, `bkImageUrl` TEXT, `bkAttachId` INTEGER, `bkAttachEntryId` INTEGER, `bkAttachTitle` TEXT, `bkAttachType` INTEGER, `bkAttachTypeName` TEXT, `bkAttachBkCommentsOn` INTEGER, `bkAttachImageUrl` TEXT, PRIMARY KEY(`bkId`))")
                // Keyed by requestKey, not id, so the same entry id can be stored once for each
                // request key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Entries` (`requestKey` TEXT NOT NULL, `pinnedPostPosition` INTEGER, `id` INTEGER NOT NULL, `title` TEXT, `created_at` INTEGER NOT NULL, `url` TEXT, `votes_count` INTEGER, `rating` REAL, `unread_count` INTEGER, `subsite_id` INTEGER NOT NULL, `isPlus` INTEGER, `isEditor` INTEGER, `isAd` INTEGER, `tracking_code` TEXT, `registry_records` TEXT, `bookmarked_at` INTEGER, `isSubscriptionsVersion` INTEGER NOT NULL, PRIMARY KEY(`requestKey`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerAuthors` (`messengerId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `isPlus` INTEGER NOT NULL, `name` TEXT NOT NULL, `urlKey` TEXT NOT NULL, `avatarUrl` TEXT, `lastSeenDate` INTEGER NOT NULL, PRIMARY KEY(`messengerId`, `id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerChannels` (`id` INTEGER NOT NULL, `creatorId` INTEGER NOT NULL, `withUserId` INTEGER NOT NULL, `title` TEXT, `unreadMessagesCount` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, `editDate` INTEGER NOT NULL, `settingsJson` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // While foreign keys are enforced, deleting a channel also deletes its messages.
                // The messengerId index below keeps that cascade and per-channel lookups from
                // scanning the whole table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerMessages` (`messengerId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `authorId` INTEGER NOT NULL, `text` TEXT NOT NULL, `urgency` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, `editDate` INTEGER NOT NULL, `isReply` INTEGER NOT NULL, `replyTo` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isDelayed` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isSelf` INTEGER NOT NULL, `comment` TEXT, `attachJson` TEXT, `links` TEXT, FOREIGN KEY(`messengerId`) REFERENCES `MessengerChannels`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MessengerMessages_messengerId` ON `MessengerMessages` (`messengerId`)")
                // Holds one settings row per channel, which is removed with its channel under the
                // same cascade rule.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerChannelSettings` (`messengerId` INTEGER NOT NULL, `mute` INTEGER NOT NULL, PRIMARY KEY(`messengerId`), FOREIGN KEY(`messengerId`) REFERENCES `MessengerChannels`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Keyed by id alone: a subsite is stored once however many request keys list it,
                // since requestKey and order are not part of the key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Subsites` (`requestKey` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT, `description` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `data` TEXT NOT NULL)")
                // The index serves lookups by type, then entityId, then contentId. A query that
                // skips type cannot use it.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Comments_type_entityId_contentId` ON `Comments` (`type`, `entityId`, `contentId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Comments_id` ON `Comments` (`id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`id` INTEGER NOT NULL, `kind` TEXT NOT NULL, `date` INTEGER NOT NULL, `markType` TEXT, `markId` INTEGER, `notification` TEXT NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Mentions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Timeout` (`type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `timeoutEnd` INTEGER NOT NULL)")
                // Holds at most one draft per type and entityId. key is indexed but not unique, so
                // several drafts may share it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Drafts` (`type` TEXT NOT NULL, `entityId` INTEGER NOT NULL, `key` TEXT NOT NULL, `title` TEXT NOT NULL, `data` TEXT NOT NULL, `modified` INTEGER NOT NULL, PRIMARY KEY(`type`, `entityId`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Drafts_key` ON `Drafts` (`key`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `PagingRemoteKeys` (`data` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`data`))")
                // The count itself is the primary key, so two rows can never hold the same value.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `NotificationsCount` (`count` INTEGER NOT NULL, PRIMARY KEY(`count`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Badges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `entityId` INTEGER NOT NULL, `badge` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`type` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`type`, `id`))")
                // All four columns form the key, so one entity can sit in several places that
                // differ by type, sort or id.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `EntitiesPlaces` (`type` TEXT NOT NULL, `sort` TEXT NOT NULL, `id` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `indexInPlace` INTEGER NOT NULL, PRIMARY KEY(`type`, `sort`, `id`, `entityId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Posts` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `authorName` TEXT, `authorAvatarUrl` TEXT, `subsiteName` TEXT, `subsiteAvatarUrl` TEXT, `votingSummary` REAL NOT NULL, `votedCount` INTEGER NOT NULL, `voted` INTEGER, `isPinned` INTEGER NOT NULL, `hasText` INTEGER NOT NULL, `subsiteId` INTEGER, `commentsCount` INTEGER NOT NULL, `readsCount` INTEGER NOT NULL, `titleImageUrl` TEXT, `previewImageUrl` TEXT, `summary` TEXT NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `PostBlocksV2` (`postKey` INTEGER NOT NULL, `blockKey` INTEGER NOT NULL, `type` INTEGER NOT NULL, `elementId` INTEGER NOT NULL, PRIMARY KEY(`postKey`, `blockKey`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SubsitesV2` (`id` INTEGER NOT NULL, `parentId` INTEGER, `url` TEXT NOT NULL, `type` INTEGER, `avatarUrl` TEXT, `avatarTimeEdited` INTEGER, `name` TEXT, PRIMARY KEY(`id`))")
                // tag is part of the key, so the same contentType and contentId pair can be stored
                // once per tag.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Locates` (`tag` TEXT NOT NULL, `entityId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `voted` INTEGER, `votedCount` INTEGER, PRIMARY KEY(`tag`, `contentType`, `contentId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `feedId` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `votes` INTEGER NOT NULL, `votedType` INTEGER)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Topic_feedId_entityId` ON `Topic` (`feedId`, `entityId`)")
                // Holds one counter per reaction for each content item.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ReactionCounter` (`contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `reaction` TEXT NOT NULL, `votes` INTEGER NOT NULL, `voted` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `contentType`, `reaction`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ReactionAsset` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT, `title` TEXT, PRIMARY KEY(`key`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Gif` (`name` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`name`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Achievement` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `modified_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `has_progress` INTEGER NOT NULL, `description` TEXT, `reward` TEXT, `icon` TEXT, `rarity` TEXT, `category` TEXT, PRIMARY KEY(`key`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Achievement_category` ON `Achievement` (`category`)")
                // While foreign keys are enforced, every achievementKey must name an existing
                // Achievement. With NO ACTION, deleting an achievement that user rows still
                // reference fails instead of removing those rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `UserAchievement` (`id` INTEGER NOT NULL, `achievementKey` TEXT NOT NULL, `progress` INTEGER NOT NULL, `asset` TEXT NOT NULL, `achievedAt` INTEGER, `isAchieved` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`achievementKey`) REFERENCES `Achievement`(`key`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_UserAchievement_achievementKey` ON `UserAchievement` (`achievementKey`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. Its hash must stay
                // equal to the first hash passed to the delegate above.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a86326625db7d42614e5e037cf3a9c69')")
            }

            // Wipes the schema before it is recreated. A table left out here would survive with
            // its old columns, and the IF NOT EXISTS in createAllTables would then skip creating
            // it anew.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `Singles`")
                connection.execSQL("DROP TABLE IF EXISTS `Attaches`")
                connection.execSQL("DROP TABLE IF EXISTS `Blocks`")
                connection.execSQL("DROP TABLE IF EXISTS `Bookmarks`")
                connection.execSQL("DROP TABLE IF EXISTS `Entries`")
                connection.execSQL("DROP TABLE IF EXISTS `MessengerAuthors`")
                connection.execSQL("DROP TABLE IF EXISTS `MessengerChannels`")
                connection.execSQL("DROP TABLE IF EXISTS `MessengerMessages`")
                connection.execSQL("DROP TABLE IF EXISTS `MessengerChannelSettings`")
                connection.execSQL("DROP TABLE IF EXISTS `Subsites`")
                connection.execSQL("DROP TABLE IF EXISTS `Comments`")
                connection.execSQL("DROP TABLE IF EXISTS `Notifications`")
                connection.execSQL("DROP TABLE IF EXISTS `Mentions`")
                connection.execSQL("DROP TABLE IF EXISTS `Timeout`")
                connection.execSQL("DROP TABLE IF EXISTS `Drafts`")
                connection.execSQL("DROP TABLE IF EXISTS `PagingRemoteKeys`")
                connection.execSQL("DROP TABLE IF EXISTS `NotificationsCount`")
                connection.execSQL("DROP TABLE IF EXISTS `Badges`")
                connection.execSQL("DROP TABLE IF EXISTS `SearchHistory`")
                connection.execSQL("DROP TABLE IF EXISTS `EntitiesPlaces`")
                connection.execSQL("DROP TABLE IF EXISTS `Posts`")
                connection.execSQL("DROP TABLE IF EXISTS `PostBlocksV2`")
                connection.execSQL("DROP TABLE IF EXISTS `SubsitesV2`")
                connection.execSQL("DROP TABLE IF EXISTS `Locates`")
                connection.execSQL("DROP TABLE IF EXISTS `Topic`")
                connection.execSQL("DROP TABLE IF EXISTS `ReactionCounter`")
                connection.execSQL("DROP TABLE IF EXISTS `ReactionAsset`")
                connection.execSQL("DROP TABLE IF EXISTS `Gif`")
                connection.execSQL("DROP TABLE IF EXISTS `Achievement`")
                connection.execSQL("DROP TABLE IF EXISTS `UserAchievement`")
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on every open. Without it, observers of the tables would
                // not be notified of writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Declares, per DAO, which converter classes its queries rely on. EntryDao needs two,
     * SubsiteDao and CommentsDao need one, and every other DAO needs none.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap[PostDao::class] = emptyList()
        _typeConvertersMap[PostBlocksV2Dao::class] = emptyList()
        _typeConvertersMap[SubsitesV2Dao::class] = emptyList()
        _typeConvertersMap[LocateDao::class] = emptyList()
        _typeConvertersMap[TopicDao::class] = emptyList()
        _typeConvertersMap[ReactionCounterDao::class] = emptyList()
        _typeConvertersMap[ReactionAssetDao::class] = emptyList()
        _typeConvertersMap[GifDao::class] = emptyList()
        _typeConvertersMap[AchievementDao::class] = emptyList()
        _typeConvertersMap[EntryDao::class] =
                listOf(EntityTypeConverter::class, EmbedEntryPojoConverter::class)
        _typeConvertersMap[UserAchievementDao::class] = emptyList()
        _typeConvertersMap[MessengerDao::class] = emptyList()
        _typeConvertersMap[SubsiteDao::class] = listOf(EntityTypeConverter::class)
        _typeConvertersMap[CommentsDao::class] = listOf(EntityTypeConverter::class)
        _typeConvertersMap[MentionDao::class] = emptyList()
        _typeConvertersMap[NotificationsDao::class] = emptyList()
        _typeConvertersMap[NotificationsCountDao::class] = emptyList()
        _typeConvertersMap[TimeoutDao::class] = emptyList()
        _typeConvertersMap[CommentsDraftDao::class] = emptyList()
        _typeConvertersMap[PagingRemoteKeyDao::class] = emptyList()
        _typeConvertersMap[BookmarksDao::class] = emptyList()
        _typeConvertersMap[BadgesDao::class] = emptyList()
        _typeConvertersMap[AttachesDao::class] = emptyList()
        _typeConvertersMap[BlocksDao::class] = emptyList()
        _typeConvertersMap[MessengerAuthorsDao::class] = emptyList()
        _typeConvertersMap[MessengerChannelsDao::class] = emptyList()
        _typeConvertersMap[MessengerChannelSettingsDao::class] = emptyList()
        _typeConvertersMap[MessengerMessagesDao::class] = emptyList()
        _typeConvertersMap[SinglesDao::class] = emptyList()
        _typeConvertersMap[EntityPlaceDao::class] = emptyList()
        _typeConvertersMap[SearchHistoryDao::class] = emptyList()
        return _typeConvertersMap
    }


    /**
     * No auto-migration specs are declared, so the returned set is always empty.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoSpecsSet
    }

    /**
     * Always returns an empty list, so no version step is migrated automatically from here.
     */
    public override
            fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }
}
