/*
 * Implements AppDatabase for Room: each DAO accessor builds its DAO_Impl on first use, passing
 * this database in, and returns that same instance afterwards. The open delegate holds the schema
 * at version 34. createAllTables issues one CREATE per table, plus two indexes and the identity
 * row. dropAllTables removes the same tables, and onOpen hooks up invalidation tracking.
 * clearAllTables empties rows without touching the schema, and the tracker watches the same table
 * names so that writes reach observing queries. The remaining overrides tell Room which DAOs need
 * which type converters and that there are no auto-migrations.
 */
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
import ru.galnelio.osnova.db.dao.KeywordsDao
import ru.galnelio.osnova.db.dao.KeywordsDao_Impl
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
import ru.galnelio.osnova.db.dao.EventDao
import ru.galnelio.osnova.db.dao.EventDao_Impl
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
import ru.galnelio.osnova.db.dao.VotersDao
import ru.galnelio.osnova.db.dao.VotersDao_Impl
import ru.galnelio.osnova.db.dao.RatingDao
import ru.galnelio.osnova.db.dao.RatingDao_Impl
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
import ru.galnelio.osnova.db.dao.VacancyDao
import ru.galnelio.osnova.db.dao.VacancyDao_Impl
import ru.galnelio.osnova.db.dao.achievements.AchievementDao
import ru.galnelio.osnova.db.dao.achievements.AchievementDao_Impl
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao_Impl

/**
 * Wires thirty DAOs to one schema at version 34. Every table appears in four lists here:
 * createAllTables, dropAllTables, clearAllTables and the invalidation tracker. A table added to
 * one list must be added to all, or it will not be created, dropped, cleared or observed.
 */
internal class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's lazy defaults to synchronized mode, so the first postDao() call builds PostDao_Impl
     * once even when threads race, and every later call returns the cached object. Every other DAO
     * field below follows the same pattern. Passing this ties each DAO to this database instance;
     * a second AppDatabase_Impl would hold its own separate set of DAOs.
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

    private val _votersDao: Lazy<VotersDao> = lazy {
        VotersDao_Impl(this)
    }

    private val _ratingDao: Lazy<RatingDao> = lazy {
        RatingDao_Impl(this)
    }

    private val _bookmarksDao: Lazy<BookmarksDao> = lazy {
        BookmarksDao_Impl(this)
    }

    private val _badgesDao: Lazy<BadgesDao> = lazy {
        BadgesDao_Impl(this)
    }

    private val _keywordsDao: Lazy<KeywordsDao> = lazy {
        KeywordsDao_Impl(this)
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

    private val _eventDao: Lazy<EventDao> = lazy {
        EventDao_Impl(this)
    }

    private val _vacancyDao: Lazy<VacancyDao> = lazy {
        VacancyDao_Impl(this)
    }

    /**
     * Each accessor reads .value of its lazy field, so only the DAOs a caller actually requests
     * are ever constructed; one that is never asked for is never built.
     */
    override fun achievementDao(): AchievementDao = _achievementDao.value

    override fun attachesDao(): AttachesDao = _attachesDao.value

    override fun badgesDao(): BadgesDao = _badgesDao.value

    override fun keywordsDao(): KeywordsDao = _keywordsDao.value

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

    override fun votersDao(): VotersDao = _votersDao.value

    override fun ratingDao(): RatingDao = _ratingDao.value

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
     * The accessor is named eventsDao while the field is _eventDao; both refer to the one EventDao
     * instance.
     */
    override fun eventsDao(): EventDao = _eventDao.value

    /**
     * Likewise vacanciesDao returns the instance held in _vacancyDao.
     */
    override fun vacanciesDao(): VacancyDao = _vacancyDao.value

    /**
     * performClear deletes the rows of each named table but keeps the tables, their indexes and
     * room_master_table, so the identity hash still matches on the next open. The false argument
     * says there are no foreign keys, so no foreign-key enforcement is toggled around the deletes.
     * Deleting rows does not reset SQLite's AUTOINCREMENT counters, so Bookmarks, SearchHistory,
     * Topic and vacancys keep counting up. If Bookmarks last used bid 12, the first bookmark after
     * a clear gets 13, not 1.
     */
    override fun clearAllTables() {
        super.performClear(false, "Singles", "Attaches", "Blocks", "Bookmarks", "Entries", "MessengerAuthors", "MessengerChannels", "MessengerMessages", "MessengerChannelSettings", "Subsites", "Comments", "Notifications", "Mentions", "Timeout", "Drafts", "PagingRemoteKeys", "NotificationsCount", "Badges", "SearchHistory", "EntitiesPlaces", "Posts", "PostBlocksV2", "SubsitesV2", "Locates", "Topic", "ReactionCounter", "ReactionAsset", "Gif", "Achievement", "UserAchievement", "BlackListInfo", "Keywords", "Voters", "Rating", "Events", "vacancys")
    }

    /**
     * Room matches these names against real tables when it sets up tracking, so each must equal a
     * CREATE statement's table name exactly, including the lowercase vacancys. A write through any
     * DAO to one of these tables marks it changed, and observed queries that read that table run
     * again.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow-table entries: the schema declares no full-text tables whose writes would need
        // mapping to a content table.
        val _shadowTablesMap = mutableMapOf<String, String>()
        // No views, so no view has to be expanded into the tables it reads.
        val _viewTables = mutableMapOf<String, MutableSet<String>>()
        // The 36 names here are the same, in the same order, as in clearAllTables and
        // dropAllTables. A table left out of this list could still be written, but queries
        // observing it would not rerun when it changes.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Singles", "Attaches", "Blocks", "Bookmarks", "Entries", "MessengerAuthors", "MessengerChannels", "MessengerMessages", "MessengerChannelSettings", "Subsites", "Comments", "Notifications", "Mentions", "Timeout", "Drafts", "PagingRemoteKeys", "NotificationsCount", "Badges", "SearchHistory", "EntitiesPlaces", "Posts", "PostBlocksV2", "SubsitesV2", "Locates", "Topic", "ReactionCounter", "ReactionAsset", "Gif", "Achievement", "UserAchievement", "BlackListInfo", "Keywords", "Voters", "Rating", "Events", "vacancys")
    }

    /**
     * Room asks for this delegate when it opens the file. It calls createAllTables for a new file,
     * compares the stored identity hash with the delegate's, and calls onOpen once the file is
     * ready.
     */
    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // 34 is the schema version, the one AppDatabase declares. The first hash is also written
        // into room_master_table below. The stored value must equal it for an existing file to
        // open, so the two strings must change together.
        val _openDelegate = object : RoomOpenDelegate(34, "e4b1c7d20a6f4c3e9b8d5f1a2c7e6b90", "0856f123cc95f3f50e4996ae8b7d5d38") {
            // The statements run in order on one connection, and the identity row is written last,
            // after every table exists. Singles, the first table, is keyed by name rather than id,
            // so two rows may share an id as long as their names differ.
            public override fun createAllTables(connection: SQLiteConnection) {
                // IF NOT EXISTS lets this run against a file that already holds some tables without
                // failing. Each table has the columns its DAOs and adapters read and write.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Singles` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `expire` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`name`))")
                // The primary key (id, commentId, mId, inAppTagName) lets one attachment id be
                // stored once per comment, per mId and per tag, so the same image under two tags
                // is two rows. The thumb_, video_, movie_, link_ and social_ prefixes flatten
                // nested values into columns, and all of them are nullable. A link attach fills
                // link_url and the link_thumb_ columns and leaves the movie_ and social_ columns
                // NULL. Only mId, entryId, commentId, id, inAppTagName, inAppSaveForever and
                // entityHash must be present.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Attaches` (`mId` TEXT NOT NULL, `entryId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` TEXT, `thumb_uuid` TEXT, `thumb_width` INTEGER, `thumb_height` INTEGER, `thumb_type` TEXT, `thumb_color` TEXT, `thumb_previewBase64` TEXT, `thumb_duration` REAL, `thumb_hasAudio` INTEGER, `thumb_bitrate` INTEGER, `thumb_size` INTEGER, `thumb_extService_name` TEXT, `thumb_extService_id` TEXT, `thumb_extService_mp4Url` TEXT, `thumb_extService_data_name` TEXT, `thumb_extService_data_oId` TEXT, `thumb_extService_data_vId` TEXT, `thumb_extService_data_hash` TEXT, `thumb_andropovType` TEXT, `video_thumb_uuid` TEXT, `video_thumb_width` INTEGER, `video_thumb_height` INTEGER, `video_thumb_type` TEXT, `video_thumb_color` TEXT, `video_thumb_previewBase64` TEXT, `video_thumb_duration` REAL, `video_thumb_hasAudio` INTEGER, `video_thumb_bitrate` INTEGER, `video_thumb_size` INTEGER, `video_thumb_extService_name` TEXT, `video_thumb_extService_id` TEXT, `video_thumb_extService_mp4Url` TEXT, `video_thumb_extService_data_name` TEXT, `video_thumb_extService_data_oId` TEXT, `video_thumb_extService_data_vId` TEXT, `video_thumb_extService_data_hash` TEXT, `video_thumb_andropovType` TEXT, `video_extService_name` TEXT, `video_extService_id` TEXT, `video_extService_mp4Url` TEXT, `video_extService_data_name` TEXT, `video_extService_data_oId` TEXT, `video_extService_data_vId` TEXT, `video_extService_data_hash` TEXT, `video_time` INTEGER, `video_andropovType` TEXT, `movie_thumb_uuid` TEXT, `movie_thumb_width` INTEGER, `movie_thumb_height` INTEGER, `movie_thumb_type` TEXT, `movie_thumb_color` TEXT, `movie_thumb_previewBase64` TEXT, `movie_thumb_duration` REAL, `movie_thumb_hasAudio` INTEGER, `movie_thumb_bitrate` INTEGER, `movie_thumb_size` INTEGER, `movie_thumb_extService_name` TEXT, `movie_thumb_extService_id` TEXT, `movie_thumb_extService_mp4Url` TEXT, `movie_thumb_extService_data_name` TEXT, `movie_thumb_extService_data_oId` TEXT, `movie_thumb_extService_data_vId` TEXT, `movie_thumb_extService_data_hash` TEXT, `movie_thumb_andropovType` TEXT, `movie_bitrate` INTEGER, `movie_duration` REAL, `movie_hasAudio` INTEGER, `movie_andropovType` TEXT, `link_url` TEXT, `link_title` TEXT, `link_description` TEXT, `link_domain` TEXT, `link_thumb_uuid` TEXT, `link_thumb_width` INTEGER, `link_thumb_height` INTEGER, `link_thumb_type` TEXT, `link_thumb_color` TEXT, `link_thumb_previewBase64` TEXT, `link_thumb_duration` REAL, `link_thumb_hasAudio` INTEGER, `link_thumb_bitrate` INTEGER, `link_thumb_size` INTEGER, `link_thumb_extService_name` TEXT, `link_thumb_extService_id` TEXT, `link_thumb_extService_mp4Url` TEXT, `link_thumb_extService_data_name` TEXT, `link_thumb_extService_data_oId` TEXT, `link_thumb_extService_data_vId` TEXT, `link_thumb_extService_data_hash` TEXT, `link_thumb_andropovType` TEXT, `social_text` TEXT, `social_url` TEXT, `social_avatar` TEXT, `social_name` TEXT, `social_username` TEXT, `social_time` INTEGER, `social_profileLink` TEXT, `social_verified` INTEGER, `social_likesCount` INTEGER, `social_commentsCount` INTEGER, `social_viewsCount` TEXT, `social_media` TEXT, `social_quotedPostAuthorName` TEXT, `social_quotedPostUrl` TEXT, `inAppTagName` TEXT NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `entityHash` TEXT NOT NULL, PRIMARY KEY(`id`, `commentId`, `mId`, `inAppTagName`))")
                // Block ids are unique only within one entryIdTagName: the key (entryIdTagName,
                // id) allows block 3 to exist once per entryIdTagName value. entryId and entryTag
                // are kept as separate NOT NULL columns beside it. As in Attaches, the prefixed
                // groups (audio_, video_, link_, quiz_, person_ and others) are nullable, so a row
                // fills only the groups it needs. The quiz_ columns ending in Json hold nested
                // data as text.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Blocks` (`entryId` INTEGER NOT NULL, `entryTag` TEXT NOT NULL, `entryIdTagName` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` TEXT NOT NULL, `cover` INTEGER NOT NULL, `anchor` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `title` TEXT, `text` TEXT, `subtype` TEXT, `contentType` TEXT, `listItems` TEXT, `code` TEXT, `media` TEXT, `audio_uuid` TEXT, `audio_title` TEXT, `audio_mp3url` TEXT, `audio_duration` REAL, `audio_listensCount` INTEGER, `audio_image_uuid` TEXT, `audio_image_width` INTEGER, `audio_image_height` INTEGER, `audio_image_type` TEXT, `audio_image_color` TEXT, `audio_image_previewBase64` TEXT, `audio_image_duration` REAL, `audio_image_hasAudio` INTEGER, `audio_image_bitrate` INTEGER, `audio_image_size` INTEGER, `audio_image_extService_name` TEXT, `audio_image_extService_id` TEXT, `audio_image_extService_mp4Url` TEXT, `audio_image_extService_data_name` TEXT, `audio_image_extService_data_oId` TEXT, `audio_image_extService_data_vId` TEXT, `audio_image_extService_data_hash` TEXT, `audio_image_andropovType` TEXT, `video_thumb_uuid` TEXT, `video_thumb_width` INTEGER, `video_thumb_height` INTEGER, `video_thumb_type` TEXT, `video_thumb_color` TEXT, `video_thumb_previewBase64` TEXT, `video_thumb_duration` REAL, `video_thumb_hasAudio` INTEGER, `video_thumb_bitrate` INTEGER, `video_thumb_size` INTEGER, `video_thumb_extService_name` TEXT, `video_thumb_extService_id` TEXT, `video_thumb_extService_mp4Url` TEXT, `video_thumb_extService_data_name` TEXT, `video_thumb_extService_data_oId` TEXT, `video_thumb_extService_data_vId` TEXT, `video_thumb_extService_data_hash` TEXT, `video_thumb_andropovType` TEXT, `video_extService_name` TEXT, `video_extService_id` TEXT, `video_extService_mp4Url` TEXT, `video_extService_data_name` TEXT, `video_extService_data_oId` TEXT, `video_extService_data_vId` TEXT, `video_extService_data_hash` TEXT, `video_time` INTEGER, `video_andropovType` TEXT, `link_url` TEXT, `link_title` TEXT, `link_description` TEXT, `link_domain` TEXT, `link_thumb_uuid` TEXT, `link_thumb_width` INTEGER, `link_thumb_height` INTEGER, `link_thumb_type` TEXT, `link_thumb_color` TEXT, `link_thumb_previewBase64` TEXT, `link_thumb_duration` REAL, `link_thumb_hasAudio` INTEGER, `link_thumb_bitrate` INTEGER, `link_thumb_size` INTEGER, `link_thumb_extService_name` TEXT, `link_thumb_extService_id` TEXT, `link_thumb_extService_mp4Url` TEXT, `link_thumb_extService_data_name` TEXT, `link_thumb_extService_data_oId` TEXT, `link_thumb_extService_data_vId` TEXT, `link_thumb_extService_data_hash` TEXT, `link_thumb_andropovType` TEXT, `number_number` TEXT, `number_title` TEXT, `header_text` TEXT, `header_style` TEXT, `button_text` TEXT, `button_url` TEXT, `button_textColor` TEXT, `button_backgroundColor` TEXT, `incut_text` TEXT, `incut_textSize` TEXT, `incut_type` TEXT, `quote_text` TEXT, `quote_textSize` TEXT, `quote_type` TEXT, `quote_subline1` TEXT, `quiz_hash` TEXT, `quiz_tmpHash` TEXT, `quiz_title` TEXT, `quiz_itemsJson` TEXT, `quiz_isPublic` INTEGER, `quiz_dateCreated` INTEGER, `quiz_randomVotedUsersJson` TEXT, `quiz_winnerJson` TEXT, `quiz_userVotedJson` TEXT, `quiz_isResultsLoaded` INTEGER, `social_text` TEXT, `social_url` TEXT, `social_avatar` TEXT, `social_name` TEXT, `social_username` TEXT, `social_time` INTEGER, `social_profileLink` TEXT, `social_verified` INTEGER, `social_likesCount` INTEGER, `social_commentsCount` INTEGER, `social_viewsCount` TEXT, `social_media` TEXT, `social_quotedPostAuthorName` TEXT, `social_quotedPostUrl` TEXT, `person_thumb_uuid` TEXT, `person_thumb_width` INTEGER, `person_thumb_height` INTEGER, `person_thumb_type` TEXT, `person_thumb_color` TEXT, `person_thumb_previewBase64` TEXT, `person_thumb_duration` REAL, `person_thumb_hasAudio` INTEGER, `person_thumb_bitrate` INTEGER, `person_thumb_size` INTEGER, `person_thumb_extService_name` TEXT, `person_thumb_extService_id` TEXT, `person_thumb_extService_mp4Url` TEXT, `person_thumb_extService_data_name` TEXT, `person_thumb_extService_data_oId` TEXT, `person_thumb_extService_data_vId` TEXT, `person_thumb_extService_data_hash` TEXT, `person_thumb_andropovType` TEXT, `person_title` TEXT, `person_description` TEXT, `embed_embedEntry` TEXT, `universalBox_type` TEXT, `universalBox_url` TEXT, `inAppSaveForever` INTEGER NOT NULL, PRIMARY KEY(`entryIdTagName`, `id`))")
                // bid is the row key SQLite assigns. With AUTOINCREMENT a bid is never reused,
                // even after the row holding the highest one is deleted. id and type may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Bookmarks` (`bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `type` TEXT, `date` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL)")
                // The unique index rejects a second bookmark with the same id, type and
                // inAppTagName. SQLite treats NULLs as distinct in unique indexes, so rows whose
                // id or type is NULL escape this rule: two rows with id NULL, type "x" and tag "t"
                // can coexist.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Bookmarks_id_type_inAppTagName` ON `Bookmarks` (`id`, `type`, `inAppTagName`)")
                // The key is (id, inAppTagName, entityHash), so entry 5 cached under two tags, or
                // under two hashes within one tag, makes separate rows. A second insert with all
                // three values equal collides with the existing row. Flags such as isPinned are
                // NOT NULL. The counters_, etcControls_, commentEditor_, repost_ and donation_
                // groups are nullable, so an entry without them stores NULLs. inAppPosition is
                // required, while inAppTimelinePosition may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Entries` (`id` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `subsiteId` INTEGER NOT NULL, `title` TEXT, `date` INTEGER, `dateModified` INTEGER, `dateFavorite` INTEGER, `isCommentsEnabled` INTEGER NOT NULL, `isFavorited` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `subscribedToThreads` INTEGER NOT NULL, `isEditorial` INTEGER NOT NULL, `isPromoted` INTEGER NOT NULL, `audioUrl` TEXT, `isBlur` INTEGER NOT NULL, `isDisabledAd` INTEGER NOT NULL, `isAudioAvailable` INTEGER NOT NULL, `hasAllCoverBlocks` INTEGER NOT NULL, `reactionEntityHash` TEXT NOT NULL, `url` TEXT, `warningFromEditor` TEXT, `isRemovedByUserRequest` INTEGER NOT NULL, `isFrozen` INTEGER NOT NULL, `popularCommentId` INTEGER, `popularCommentText` TEXT, `popularCommentAvatarUuid` TEXT, `popularCommentAvatarType` TEXT, `statGroup` TEXT, `source` TEXT, `isExistSummaryContent` INTEGER NOT NULL, `summaryContent` TEXT, `html_layout` TEXT, `html_version` TEXT, `counters_comments` INTEGER, `counters_favorites` INTEGER, `counters_reposts` INTEGER, `counters_hits` INTEGER, `counters_views` INTEGER, `counters_reads` INTEGER, `counters_online` INTEGER, `commentsSeenCount_count` INTEGER, `commentsSeenCount_date` INTEGER, `etcControls_editEntry` INTEGER, `etcControls_pinContent` INTEGER, `etcControls_unpublishEntry` INTEGER, `etcControls_banSubsite` INTEGER, `etcControls_remove` INTEGER, `commentEditor_enabled` INTEGER, `commentEditor_who` TEXT, `commentEditor_text` TEXT, `commentEditor_until` TEXT, `commentEditor_reason` TEXT, `commentEditor_type` TEXT, `repost_id` INTEGER, `repost_isNotAvailable` INTEGER, `repost_title` TEXT, `repost_authorName` TEXT, `donation_amount` INTEGER, `donation_isDonated` INTEGER, `inAppIsOffline` INTEGER NOT NULL, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `inAppTimelinePosition` INTEGER, `entityHash` TEXT NOT NULL, `authorEntityHash` TEXT NOT NULL, `subsiteEntityHash` TEXT NOT NULL, PRIMARY KEY(`id`, `inAppTagName`, `entityHash`))")
                // Keyed by (chId, id), so one author present in two channels is stored twice, once
                // per channel. lastSeen, picture and title may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerAuthors` (`chId` TEXT NOT NULL, `id` TEXT NOT NULL, `isBanned` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `lastSeen` TEXT, `picture` TEXT, `title` TEXT, PRIMARY KEY(`chId`, `id`))")
                // The key is idOriginal; channelId is a separate required column with no unique
                // constraint. The lastMessage_ group is nullable, so a channel with no last
                // message keeps all of it NULL. dtCreated, dtUpdated, dtLeave, the member and
                // unread counts and the flags must always be set.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerChannels` (`idOriginal` TEXT NOT NULL, `channelId` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `picture` TEXT, `lastMessage_id` TEXT, `lastMessage_type` INTEGER, `lastMessage_authorId` TEXT, `lastMessage_authorTitle` TEXT, `lastMessage_authorLastSeen` TEXT, `lastMessage_text` TEXT, `lastMessage_status` INTEGER, `lastMessage_removed` INTEGER, `lastMessage_dtCreated` INTEGER, `lastMessage_mediaCount` INTEGER, `lastMessage_paramsJson` TEXT, `dtCreated` INTEGER NOT NULL, `dtUpdated` INTEGER NOT NULL, `dtLeave` INTEGER NOT NULL, `pendingAcceptance` INTEGER NOT NULL, `role` INTEGER NOT NULL, `membersCount` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isEnabledMessenger` INTEGER NOT NULL, `isIgnored` INTEGER NOT NULL, `ignoredType` INTEGER NOT NULL, `isBanned` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `isInexistent` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `inAppPosition` INTEGER NOT NULL, `inAppLastModified` INTEGER NOT NULL, PRIMARY KEY(`idOriginal`))")
                // One row per messageId. channel_ and replyTo_ are nullable groups, so a message
                // that replies to nothing leaves every replyTo_ column NULL. inAppMedia is TEXT
                // NOT NULL, so even a message with no media must store some text value there.
                // inAppIsDraft and inAppStatus are likewise required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerMessages` (`messageId` TEXT NOT NULL, `type` INTEGER, `status` INTEGER, `authorId` TEXT, `text` TEXT, `replyTo_id` TEXT, `replyTo_type` INTEGER, `replyTo_authorId` TEXT, `replyTo_authorTitle` TEXT, `replyTo_status` INTEGER, `replyTo_text` TEXT, `replyTo_removed` INTEGER, `replyTo_mediaCount` INTEGER, `removed` INTEGER NOT NULL, `dtCreated` INTEGER, `channel_id` TEXT, `channel_idOriginal` TEXT, `channel_type` INTEGER, `paramsJson` TEXT, `inAppStatus` INTEGER NOT NULL, `inAppLastModified` INTEGER NOT NULL, `inAppMedia` TEXT NOT NULL, `inAppIsDraft` INTEGER NOT NULL, PRIMARY KEY(`messageId`))")
                // One row per chId, and readBeforeTime is an integer that cannot be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `MessengerChannelSettings` (`chId` TEXT NOT NULL, `readBeforeTime` INTEGER NOT NULL, PRIMARY KEY(`chId`))")
                // Keyed by (id, inAppTagName), so one subsite stored under several tags is several
                // rows. inAppUniqueTag and achievementsIds are NOT NULL text columns outside the
                // key. The cover_ group uses the same column set as thumb_ in Attaches. The
                // counters_, contacts_, commentEditor_ and bannedInfo_ groups are nullable.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Subsites` (`id` INTEGER NOT NULL, `url` TEXT, `type` INTEGER NOT NULL, `created` INTEGER, `name` TEXT, `nickname` TEXT, `description` TEXT, `rules` TEXT, `avatarUrl` TEXT, `avatarUuid` TEXT, `avatarType` TEXT, `avatarColor` TEXT, `karma` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `isPlus` INTEGER, `isPro` INTEGER, `badgeId` TEXT, `isEnableWriting` INTEGER NOT NULL, `isBanned` INTEGER NOT NULL, `isSubscribed` INTEGER, `isRecommended` INTEGER NOT NULL, `isFavorited` INTEGER NOT NULL, `isUnsubscribable` INTEGER NOT NULL, `isSubscribedToNewPosts` INTEGER, `isSubsitesTuned` INTEGER NOT NULL, `activeUntil` INTEGER NOT NULL, `pushTopic` TEXT, `userHash` TEXT, `messengerHash` TEXT, `messengerHashExpirationTime` INTEGER, `canChangeAvatar` INTEGER NOT NULL, `canChangeCover` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `onlineStatusText` TEXT, `isAvailableForMessenger` INTEGER NOT NULL, `socialAccounts` TEXT, `userHashes` TEXT, `hashtags` TEXT, `isAdult` INTEGER NOT NULL, `isBlurNsfw` INTEGER NOT NULL, `subsiteSubType` TEXT, `coverY` INTEGER NOT NULL, `isDonationsEnabled` INTEGER NOT NULL, `isPlusGiftEnabled` INTEGER NOT NULL, `tgChannelShortname` TEXT, `contacts_socials` TEXT, `contacts_siteTitle` TEXT, `contacts_siteUrl` TEXT, `contacts_email` TEXT, `contacts_contacts` TEXT, `counters_entries` INTEGER, `counters_comments` INTEGER, `counters_favorites` INTEGER, `counters_subscribers` INTEGER, `counters_subscriptions` INTEGER, `counters_achievements` INTEGER, `counters_votes_entries` INTEGER, `commentEditor_enabled` INTEGER, `commentEditor_who` TEXT, `commentEditor_text` TEXT, `commentEditor_until` TEXT, `commentEditor_reason` TEXT, `commentEditor_type` TEXT, `cover_uuid` TEXT, `cover_width` INTEGER, `cover_height` INTEGER, `cover_type` TEXT, `cover_color` TEXT, `cover_previewBase64` TEXT, `cover_duration` REAL, `cover_hasAudio` INTEGER, `cover_bitrate` INTEGER, `cover_size` INTEGER, `cover_extService_name` TEXT, `cover_extService_id` TEXT, `cover_extService_mp4Url` TEXT, `cover_extService_data_name` TEXT, `cover_extService_data_oId` TEXT, `cover_extService_data_vId` TEXT, `cover_extService_data_hash` TEXT, `cover_andropovType` TEXT, `bannedInfo_text` TEXT, `bannedInfo_until` INTEGER, `bannedInfo_reason` TEXT, `achievementsIds` TEXT NOT NULL, `entryId` INTEGER, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppDataType` INTEGER NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `isFrozen` INTEGER, `isRemovedByUserRequest` INTEGER, `aclGroup` INTEGER, `rank` INTEGER, `prevRank` INTEGER, `isUnverifiedBlogForCompanyWithoutPro` INTEGER NOT NULL, `commentingPermissions` TEXT, `inAppUniqueTag` TEXT NOT NULL, PRIMARY KEY(`id`, `inAppTagName`))")
                // Keyed by (commentId, inAppTagName). position and inAppPosition are both required
                // integers. entryId, level and replyTo may be NULL. The attaches column here is a
                // single text value, separate from the Attaches table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Comments` (`position` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `authorId` INTEGER, `date` INTEGER, `lastModificationDate` INTEGER, `isFavorited` INTEGER NOT NULL, `dateFavorite` INTEGER, `isEdited` INTEGER NOT NULL, `entryId` INTEGER, `attaches` TEXT, `level` INTEGER, `isPinned` INTEGER NOT NULL, `isIgnored` INTEGER NOT NULL, `isRemoved` INTEGER NOT NULL, `isRemovedByModerator` INTEGER NOT NULL, `isHiddenByBan` INTEGER NOT NULL, `replyTo` INTEGER, `text` TEXT, `isPeekIgnoredComment` INTEGER NOT NULL, `hasBranch` INTEGER NOT NULL, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `entityHash` TEXT NOT NULL, `reactionEntityHash` TEXT NOT NULL, `etcControls_etcControlsBanSubsite` INTEGER, `etcControls_etcControlsPinComment` INTEGER, `etcControls_etcControlsRemove` INTEGER, `etcControls_etcControlsRemoveThread` INTEGER, `donate_count` INTEGER, `donation_amount` INTEGER, `donation_isDonated` INTEGER, PRIMARY KEY(`commentId`, `inAppTagName`))")
                // One row per id. lastId and status must be set, while the user_, achievement_ and
                // meta_ groups are nullable and stay NULL when a notification lacks them.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`id` INTEGER NOT NULL, `lastId` INTEGER NOT NULL, `type` INTEGER, `status` INTEGER NOT NULL, `date` INTEGER, `text` TEXT, `html` TEXT, `commentText` TEXT, `url` TEXT, `icon` TEXT, `color` TEXT, `user_id` INTEGER, `user_name` TEXT, `user_avatarUrl` TEXT, `achievement_id` INTEGER, `achievement_previewUuid` TEXT, `meta_message` TEXT, `meta_title` TEXT, `meta_entityId` INTEGER, `meta_entityType` TEXT, PRIMARY KEY(`id`))")
                // One row per id. isMe, isVerified and inAppPosition are required; name and
                // avatarUrl are not.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Mentions` (`id` INTEGER NOT NULL, `name` TEXT, `avatarUrl` TEXT, `isMe` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `inAppPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by id alone, and both lastVisibleEntryId columns are required integers.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Timeout` (`id` INTEGER NOT NULL, `lastVisibleEntryIdInMyFeed` INTEGER NOT NULL, `lastVisibleEntryIdInAllSite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // At most one draft per entryId. commentText must be non-null, while
                // replyCommentId and donationSum may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Drafts` (`entryId` INTEGER NOT NULL, `commentText` TEXT NOT NULL, `replyCommentId` INTEGER, `donationSum` INTEGER, PRIMARY KEY(`entryId`))")
                // One row per label. Every position column is nullable, so a row may carry an
                // offset, a cursor, lastId with lastSortingValue, or any mix, and readers must
                // handle each being NULL. offset is an SQL keyword, so any query naming this
                // column has to quote it the way this DDL does.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `PagingRemoteKeys` (`label` TEXT NOT NULL, `offset` INTEGER, `lastId` INTEGER, `lastSortingValue` REAL, `cursor` TEXT, `prevOffset` INTEGER, `nextOffset` INTEGER, `objectId` INTEGER, PRIMARY KEY(`label`))")
                // One count per label, and the count is required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `NotificationsCount` (`label` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`label`))")
                // Keyed by (id, type), so one id can appear once per type. staticUuid is required
                // and animatedUuid is optional.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Badges` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `staticUuid` TEXT NOT NULL, `animatedUuid` TEXT, PRIMARY KEY(`id`, `type`))")
                // id comes from AUTOINCREMENT. text has no unique constraint, so the schema lets
                // the same search text appear in many rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `lastUsedTime` INTEGER NOT NULL)")
                // The four-column key (type, sort, id, entityId) lets one entity appear in several
                // places. counter and indexInPlace are required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `EntitiesPlaces` (`type` TEXT NOT NULL, `sort` TEXT NOT NULL, `id` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `indexInPlace` INTEGER NOT NULL, PRIMARY KEY(`type`, `sort`, `id`, `entityId`))")
                // One row per id. votingSummary is REAL, while votedCount and the other counts are
                // INTEGER NOT NULL, and summary cannot be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Posts` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `authorName` TEXT, `authorAvatarUrl` TEXT, `subsiteName` TEXT, `subsiteAvatarUrl` TEXT, `votingSummary` REAL NOT NULL, `votedCount` INTEGER NOT NULL, `voted` INTEGER, `isPinned` INTEGER NOT NULL, `hasText` INTEGER NOT NULL, `subsiteId` INTEGER, `commentsCount` INTEGER NOT NULL, `readsCount` INTEGER NOT NULL, `titleImageUrl` TEXT, `previewImageUrl` TEXT, `summary` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by (postKey, blockKey), so a blockKey may repeat across posts but not
                // within one post.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `PostBlocksV2` (`postKey` INTEGER NOT NULL, `blockKey` INTEGER NOT NULL, `type` INTEGER NOT NULL, `elementId` INTEGER NOT NULL, PRIMARY KEY(`postKey`, `blockKey`))")
                // One row per id. url is required, while parentId, type, name and the avatar
                // columns may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SubsitesV2` (`id` INTEGER NOT NULL, `parentId` INTEGER, `url` TEXT NOT NULL, `type` INTEGER, `avatarUrl` TEXT, `avatarTimeEdited` INTEGER, `name` TEXT, PRIMARY KEY(`id`))")
                // Keyed by (locate_url, type), so one URL has at most one row per type.
                // locate_data is nullable.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Locates` (`locate_url` TEXT NOT NULL, `type` TEXT NOT NULL, `locate_data` TEXT, PRIMARY KEY(`locate_url`, `type`))")
                // localId is the AUTOINCREMENT key. id is required but has no unique constraint,
                // so the same topic id can be stored more than once.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Topic` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `label` TEXT NOT NULL, `avatarUrl` TEXT)")
                // One row per (contentEntityHash, contentId, reactionId), so each reaction on each
                // content item has one count and one isSelected flag.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ReactionCounter` (`contentEntityHash` TEXT NOT NULL, `count` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `reactionId` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`contentEntityHash`, `contentId`, `reactionId`))")
                // One row per id. order is an SQL keyword and is quoted in this DDL, so queries
                // that sort or filter on it must quote it too.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ReactionAsset` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `staticUuid` TEXT NOT NULL, `animatedUuid` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by leonardoUuid. tenorId, sourceUrl and previewUrl may be NULL, while
                // width, height, dateLastUsedTimestamp and andropov are required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Gif` (`leonardoUuid` TEXT NOT NULL, `tenorId` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `sourceUrl` TEXT, `previewUrl` TEXT, `dateLastUsedTimestamp` INTEGER NOT NULL, `andropov` TEXT NOT NULL, PRIMARY KEY(`leonardoUuid`))")
                // A non-unique index, so queries that order or filter by dateLastUsedTimestamp can
                // read rows in index order. Equal timestamps are allowed.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Gif_dateLastUsedTimestamp` ON `Gif` (`dateLastUsedTimestamp`)")
                // localId is a plain INTEGER primary key without AUTOINCREMENT. Every column is
                // NOT NULL, so each row must carry all the format_ and REAL view_data_ values.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Achievement` (`localId` INTEGER NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `previewUuid` TEXT NOT NULL, `format_glb` TEXT NOT NULL, `format_usdz` TEXT NOT NULL, `view_data_contentColor` TEXT NOT NULL, `view_data_textMaxWidth` REAL NOT NULL, `view_data_textX` REAL NOT NULL, `view_data_textY` REAL NOT NULL, `view_data_logoX` REAL NOT NULL, `view_data_logoY` REAL NOT NULL, `view_data_logoXNoText` REAL NOT NULL, `view_data_logoYNoText` REAL NOT NULL, PRIMARY KEY(`localId`))")
                // Keyed by (id, userId), so the same achievement id is stored once per user. count
                // is the only nullable column.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `UserAchievement` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `title` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `previewUuid` TEXT NOT NULL, `count` INTEGER, `shareImage` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `format_glb` TEXT NOT NULL, `format_usdz` TEXT NOT NULL, `view_data_contentColor` TEXT NOT NULL, `view_data_textMaxWidth` REAL NOT NULL, `view_data_textX` REAL NOT NULL, `view_data_textY` REAL NOT NULL, `view_data_logoX` REAL NOT NULL, `view_data_logoY` REAL NOT NULL, `view_data_logoXNoText` REAL NOT NULL, `view_data_logoYNoText` REAL NOT NULL, PRIMARY KEY(`id`, `userId`))")
                // One row per inAppTagName, and data is nullable text.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `BlackListInfo` (`data` TEXT, `inAppTagName` TEXT NOT NULL, PRIMARY KEY(`inAppTagName`))")
                // Keyed by (text, inAppTagName), so a keyword is stored at most once per tag.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Keywords` (`text` TEXT NOT NULL, `inAppTagName` TEXT NOT NULL, PRIMARY KEY(`text`, `inAppTagName`))")
                // Keyed by (contentId, id), so a voter appears once per content item. sign, name
                // and avatarUrl may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Voters` (`contentId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `avatarUrl` TEXT, `sign` INTEGER, `inAppSaveForever` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `id`))")
                // The Rating DDL comes from AppRoomBuilder.CREATE_RATING rather than an inline
                // string. The table it creates has to be named Rating, since the drop, clear and
                // tracker lists refer to that name.
                connection.execSQL(AppRoomBuilder.CREATE_RATING)
                // Keyed by (id, inAppTagName). The company_ group is nullable, while archived,
                // isFavorited, interested and inAppPosition are required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Events` (`id` INTEGER NOT NULL, `title` TEXT, `archived` INTEGER NOT NULL, `entryId` INTEGER, `cityId` INTEGER, `cityName` TEXT, `price` TEXT, `date` INTEGER, `favoritesCount` INTEGER, `isFavorited` INTEGER NOT NULL, `interested` INTEGER NOT NULL, `company_id` INTEGER, `company_name` TEXT, `company_avatarUrl` TEXT, `company_isVerified` INTEGER, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, PRIMARY KEY(`id`, `inAppTagName`))")
                // boosterId is the AUTOINCREMENT key, so id has no unique constraint here. This is
                // the only table whose tag and position columns are spelled inApp_tag_name and
                // inApp_position, and its name is the lowercase vacancys. Queries must use these
                // exact spellings.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `vacancys` (`boosterId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `salaryTo` INTEGER, `salaryFrom` INTEGER, `salaryText` TEXT, `area` INTEGER, `areaText` TEXT, `schedule` INTEGER, `scheduleText` TEXT, `entryId` INTEGER, `cityId` INTEGER, `cityName` TEXT, `favoritesCount` INTEGER, `isFavorited` INTEGER NOT NULL, `url` TEXT, `city` TEXT, `salary` TEXT, `company_id` INTEGER, `company_name` TEXT, `company_avatarUrl` TEXT, `company_isVerified` INTEGER, `inApp_position` INTEGER NOT NULL, `inApp_tag_name` TEXT NOT NULL)")
                // Holds the identity row that Room compares on each open, and id is its whole key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE with a fixed id overwrites the single row instead of adding
                // one, so running createAllTables again still leaves exactly one identity row.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4b1c7d20a6f4c3e9b8d5f1a2c7e6b90')")
            }

            // Drops the same 36 tables named in the clear and tracker lists. SQLite drops a
            // table's indexes along with it, so the Bookmarks and Gif indexes need no separate
            // statements. IF EXISTS lets a partial schema be dropped without error.
            // room_master_table is not dropped; the next createAllTables overwrites its row.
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
                connection.execSQL("DROP TABLE IF EXISTS `BlackListInfo`")
                connection.execSQL("DROP TABLE IF EXISTS `Keywords`")
                connection.execSQL("DROP TABLE IF EXISTS `Voters`")
                connection.execSQL("DROP TABLE IF EXISTS `Rating`")
                connection.execSQL("DROP TABLE IF EXISTS `Events`")
                connection.execSQL("DROP TABLE IF EXISTS `vacancys`")
            }

            // Runs on each open, once the file is created or migrated. It binds the tracker from
            // createInvalidationTracker to this connection; without this call, observed queries
            // would not be told that tables changed.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Left empty, so a new file gets its tables and identity row from createAllTables and
            // no seed rows.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Left empty, like onPostMigrate below, so no work runs before or after a migration.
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
     * Keys are DAO interfaces and values are the converter classes their generated code uses. All
     * 36 DAOs appear, and only EntryDao, SubsiteDao and CommentsDao list any converters. Room
     * reads this map when the database is built, to pair each DAO with its converters.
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
        // EntryDao is the only entry with two converter classes. It uses EntityTypeConverter,
        // which it shares with SubsiteDao and CommentsDao, and EmbedEntryPojoConverter, which no
        // other DAO in this map lists.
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
        _typeConvertersMap[VotersDao::class] = emptyList()
        _typeConvertersMap[RatingDao::class] = emptyList()
        _typeConvertersMap[BookmarksDao::class] = emptyList()
        _typeConvertersMap[BadgesDao::class] = emptyList()
        _typeConvertersMap[KeywordsDao::class] = emptyList()
        _typeConvertersMap[AttachesDao::class] = emptyList()
        _typeConvertersMap[BlocksDao::class] = emptyList()
        _typeConvertersMap[MessengerAuthorsDao::class] = emptyList()
        _typeConvertersMap[MessengerChannelsDao::class] = emptyList()
        _typeConvertersMap[MessengerChannelSettingsDao::class] = emptyList()
        _typeConvertersMap[MessengerMessagesDao::class] = emptyList()
        _typeConvertersMap[SinglesDao::class] = emptyList()
        _typeConvertersMap[EntityPlaceDao::class] = emptyList()
        _typeConvertersMap[SearchHistoryDao::class] = emptyList()
        _typeConvertersMap[EventDao::class] = emptyList()
        _typeConvertersMap[VacancyDao::class] = emptyList()
        return _typeConvertersMap
    }


    /**
     * An empty set, so no auto-migration spec classes are required.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoSpecsSet
    }

    /**
     * Returns an empty list, so no automatic migration is generated for any pair of versions.
     */
    public override
            fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }
}
