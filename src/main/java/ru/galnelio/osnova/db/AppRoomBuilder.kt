/*
 * Holds the Room schema migrations that carry the app's SQLite database from version 8 up to 34,
 * one Migration subclass per single step, plus a RoomDatabase.Callback that starts follow-up work
 * each time the database opens. Each step sends raw SQL through SupportSQLiteDatabase.execSQL.
 * Steps that only add columns use ALTER TABLE ADD COLUMN. Steps that change a primary key or drop
 * columns create a `_Copy` table, fill it with INSERT ... SELECT, drop the old table and rename
 * the copy. An AppRoomBuilder instance exposes one ready-made object per step as a property, and
 * the companion holds the Rating DDL that the 33-to-34 step uses. When the steps are handed to a
 * Room builder they chain by start and end version, so a database at 20 opened against 34 runs the
 * fourteen steps 20→21 through 33→34 in order.
 */
package ru.galnelio.osnova.db

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Executors

/**
 * Each instance builds its own set of migration objects. The migration classes read nothing from
 * this Context; they work only on the database passed to migrate.
 */
class AppRoomBuilder(val context: Context) {

    /**
     * Replaces ViewsPromo outright. The DROP discards any stored promo rows, so after this step
     * the table is empty and has exactly this layout, whatever existed at version 8.
     */
    class Migration8To9 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF EXISTS lets the step run whether or not ViewsPromo is present at version 8.
            // Without it, a missing table would throw, and the whole upgrade transaction would
            // roll back.
            database.execSQL("DROP TABLE IF EXISTS `ViewsPromo`")
            // Only id and inAppAddedTime are NOT NULL. Every other column, including the cover_
            // group, may be left NULL by later inserts.
            database.execSQL(
                "CREATE TABLE `ViewsPromo` (`id` INTEGER NOT NULL, `mode` TEXT, `version` INTEGER, `hash` TEXT, `link` TEXT, `title` TEXT, `buttonTextValuePosition` INTEGER, `description` TEXT, `inAppAddedTime` INTEGER NOT NULL, `cover_uuid` TEXT, `cover_width` INTEGER, `cover_height` INTEGER, `cover_type` TEXT, `cover_color` TEXT, `cover_extService_name` TEXT, `cover_extService_id` TEXT, `cover_extService_mp4Url` TEXT, `cover_extService_data_name` TEXT, `cover_extService_data_oId` TEXT, `cover_extService_data_vId` TEXT, `cover_extService_data_hash` TEXT, PRIMARY KEY(`id`))"
            )
        }
    }

    /**
     * Adds PagingRemoteKeys, which holds one row per label because label is the whole primary key.
     */
    class Migration9To10 : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A plain CREATE TABLE needs PagingRemoteKeys to be absent at version 9, or the
            // statement throws. The DOUBLE type gets REAL affinity in SQLite. offset and lastId
            // are nullable, so a row can hold only its label.
            database.execSQL(
                "CREATE TABLE `PagingRemoteKeys` (`label` TEXT NOT NULL, `offset` INTEGER, `lastId` INTEGER, `lastSortingValue` DOUBLE, PRIMARY KEY(`label`))"
            )
        }
    }

    class Migration10To11 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // ADD COLUMN appends inAppTimelinePosition at the end of Entries. With no default,
            // every existing entry reads NULL there. Both later Entries rebuilds copy it across.
            database.execSQL("ALTER TABLE Entries ADD COLUMN inAppTimelinePosition INTEGER")
        }
    }

    class Migration11To12 : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Dropping first discards any rows stored at version 11, so the new table always
            // starts empty.
            database.execSQL("DROP TABLE IF EXISTS `BlackListInfo`")
            // inAppTagName is the sole primary key, so at most one data value is kept per tag. A
            // second insert for the same tag conflicts unless the insert resolves it.
            database.execSQL("CREATE TABLE `BlackListInfo` (`data` TEXT, `inAppTagName` TEXT NOT NULL, PRIMARY KEY(`inAppTagName`))")
        }
    }

    class Migration12To13 : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing attaches read NULL in the new column. Migration20To21 later replaces those
            // NULLs with '' before the column becomes NOT NULL and part of the Attaches key.
            database.execSQL("ALTER TABLE Attaches ADD COLUMN inAppTagName TEXT")
        }
    }

    /**
     * Groups several unrelated changes into one step. They run inside one upgrade transaction, so
     * a failure in any statement rolls back every change made here.
     */
    class Migration13To14 : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The rename keeps all rows and needs a Likers table to exist at version 13.
            // Migration30To31 later rebuilds Voters with a contentType column.
            database.execSQL("ALTER TABLE Likers RENAME TO Voters")

            database.execSQL("DROP TABLE IF EXISTS Keywords")
            // The preceding DROP means IF NOT EXISTS always builds a fresh, empty table. The
            // composite key allows the same text once per tag, so the pair ('news', 'a') can
            // coexist with ('news', 'b').
            database.execSQL("CREATE TABLE IF NOT EXISTS Keywords (text TEXT NOT NULL, inAppTagName TEXT NOT NULL, PRIMARY KEY (text, inAppTagName))")

            // SQLite accepts NOT NULL on ADD COLUMN only together with a non-null default, so
            // every existing entry reads isBlur as 0.
            database.execSQL("ALTER TABLE Entries ADD COLUMN isBlur INTEGER DEFAULT 0 NOT NULL")

            // Existing subsites get the defaults, so after this step each has isAdult 0,
            // isBlurNsfw 1 and hidePromoBlocks 0.
            database.execSQL("ALTER TABLE Subsites ADD COLUMN isAdult INTEGER DEFAULT 0 NOT NULL")
            database.execSQL("ALTER TABLE Subsites ADD COLUMN isBlurNsfw INTEGER DEFAULT 1 NOT NULL")
            database.execSQL("ALTER TABLE Subsites ADD COLUMN hidePromoBlocks INTEGER DEFAULT 0 NOT NULL")

            database.execSQL("DROP TABLE IF EXISTS NotificationsCount")
            // Here count is nullable with default 0. Migration14To15 rebuilds this table again
            // with count NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS NotificationsCount (label TEXT NOT NULL, count INTEGER DEFAULT 0, PRIMARY KEY(label))")

            database.execSQL("DROP TABLE IF EXISTS `ViewsPromo`")
            // This second rebuild drops the 8→9 table and its rows. It adds location, price, date,
            // city and salary, plus company_ and subsite_ column groups beside the cover_ group.
            // id stays the only key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ViewsPromo` (`id` INTEGER NOT NULL, `mode` TEXT, `version` INTEGER, `hash` TEXT, `location` TEXT, `price` TEXT, `date` TEXT, `city` TEXT, `salary` TEXT, `link` TEXT, `title` TEXT, `buttonTextValuePosition` INTEGER, `description` TEXT, `inAppAddedTime` INTEGER NOT NULL, `company_name` TEXT, `company_avatar_uuid` TEXT, `company_avatar_width` INTEGER, `company_avatar_height` INTEGER, `company_avatar_type` TEXT, `company_avatar_color` TEXT, `company_avatar_extService_name` TEXT, `company_avatar_extService_id` TEXT, `company_avatar_extService_mp4Url` TEXT, `company_avatar_extService_data_name` TEXT, `company_avatar_extService_data_oId` TEXT, `company_avatar_extService_data_vId` TEXT, `company_avatar_extService_data_hash` TEXT, `subsite_name` TEXT, `subsite_avatar_uuid` TEXT, `subsite_avatar_width` INTEGER, `subsite_avatar_height` INTEGER, `subsite_avatar_type` TEXT, `subsite_avatar_color` TEXT, `subsite_avatar_extService_name` TEXT, `subsite_avatar_extService_id` TEXT, `subsite_avatar_extService_mp4Url` TEXT, `subsite_avatar_extService_data_name` TEXT, `subsite_avatar_extService_data_oId` TEXT, `subsite_avatar_extService_data_vId` TEXT, `subsite_avatar_extService_data_hash` TEXT, `cover_uuid` TEXT, `cover_width` INTEGER, `cover_height` INTEGER, `cover_type` TEXT, `cover_color` TEXT, `cover_extService_name` TEXT, `cover_extService_id` TEXT, `cover_extService_mp4Url` TEXT, `cover_extService_data_name` TEXT, `cover_extService_data_oId` TEXT, `cover_extService_data_vId` TEXT, `cover_extService_data_hash` TEXT, PRIMARY KEY(`id`))")

            // Existing notifications read inAppExpanded as 0 through the default.
            database.execSQL("ALTER TABLE Notifications ADD COLUMN inAppExpanded INTEGER DEFAULT 0 NOT NULL")
        }
    }

    class Migration14To15 : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite's ALTER TABLE cannot tighten a column to NOT NULL, so the table is dropped
            // and recreated. Any stored counts are lost in the process.
            database.execSQL("DROP TABLE IF EXISTS NotificationsCount")
            // count is now NOT NULL DEFAULT 0, so an insert that leaves count out stores 0 instead
            // of NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS NotificationsCount (label TEXT NOT NULL, count INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(label))")
        }
    }

    class Migration15To16 : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The three ADD COLUMN statements append nullable columns, so every existing promo row
            // reads NULL in priceNumber, company_isVerified and subsite_isVerified.
            database.execSQL("ALTER TABLE ViewsPromo ADD COLUMN `priceNumber` INTEGER")
            database.execSQL("ALTER TABLE ViewsPromo ADD COLUMN `company_isVerified` INTEGER")
            database.execSQL("ALTER TABLE ViewsPromo ADD COLUMN `subsite_isVerified` INTEGER")
        }
    }

    class Migration16To17 : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each of the three tables gets entityHash as NOT NULL with default '', so all
            // existing comments, entries and attaches start with an empty hash.
            database.execSQL("ALTER TABLE Comments ADD COLUMN entityHash TEXT NOT NULL DEFAULT ''")
            // In Entries this column later becomes part of the primary key (18→19). All entries
            // that existed before this step share '' in that key field.
            database.execSQL("ALTER TABLE Entries ADD COLUMN entityHash TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE Attaches ADD COLUMN entityHash TEXT NOT NULL DEFAULT ''")
        }
    }

    class Migration17To18 : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All four hash columns follow the same pattern: NOT NULL with default '', so existing
            // entries hold '' in each.
            database.execSQL("ALTER TABLE Entries ADD COLUMN authorEntityHash TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE Entries ADD COLUMN subsiteEntityHash TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE Entries ADD COLUMN coAuthorEntityHash TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE Entries ADD COLUMN repostAuthorEntityHash TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * A mixed step. It recreates two video source tables, widens PagingRemoteKeys, Blocks and
     * Subsites, and rebuilds Entries with a new primary key.
     */
    class Migration18To19 : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both tables are dropped before the IF NOT EXISTS creates, so whatever existed at 18
            // is replaced by empty tables of the new shape.
            database.execSQL("DROP TABLE IF EXISTS SourcesExternalVideos")
            database.execSQL("DROP TABLE IF EXISTS SourcesUploadedVideos")

            // Every column is NOT NULL with a default, so an insert may leave any of them out and
            // get 0 or ''. The key (coubId, id) allows one row per id for each coubId.
            database.execSQL("CREATE TABLE IF NOT EXISTS SourcesExternalVideos (coubId INTEGER NOT NULL DEFAULT 0, id INTEGER NOT NULL DEFAULT 0, url TEXT NOT NULL DEFAULT '', image TEXT NOT NULL DEFAULT '', width INTEGER NOT NULL DEFAULT 0, height INTEGER NOT NULL DEFAULT 0, serviceName TEXT NOT NULL DEFAULT '', PRIMARY KEY(coubId, id))")
            database.execSQL("CREATE TABLE IF NOT EXISTS SourcesUploadedVideos (coubId INTEGER NOT NULL DEFAULT 0, id INTEGER NOT NULL DEFAULT 0, image TEXT NOT NULL DEFAULT '', width INTEGER NOT NULL DEFAULT 0, height INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(coubId, id))")

            // The three new paging columns are nullable, so existing keys read NULL in nextOffset,
            // prevOffset and objectId.
            database.execSQL("ALTER TABLE PagingRemoteKeys ADD COLUMN `nextOffset` INTEGER")
            database.execSQL("ALTER TABLE PagingRemoteKeys ADD COLUMN `prevOffset` INTEGER")
            database.execSQL("ALTER TABLE PagingRemoteKeys ADD COLUMN `objectId` INTEGER")

            // Existing blocks read hidden as 0 through the default.
            database.execSQL("ALTER TABLE Blocks ADD COLUMN hidden INTEGER NOT NULL DEFAULT 0")

            database.execSQL("ALTER TABLE Subsites ADD COLUMN `counters_votes_entries` INTEGER")

            // Entries_Copy adds coubId as NOT NULL with no default, plus description and the
            // player_ columns, and sets the key to (id, inAppTagName, repostAuthorId, entityHash).
            // ALTER TABLE cannot change a key or add a NOT NULL column without a default, so a
            // copy table is needed.
            database.execSQL("CREATE TABLE IF NOT EXISTS Entries_Copy (`id` INTEGER NOT NULL, `coubId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `subsiteId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `date` INTEGER, `dateFavorite` INTEGER, `hitsCount` INTEGER NOT NULL, `isCommentsEnabled` INTEGER NOT NULL, `isLikesEnabled` INTEGER NOT NULL, `isFavorited` INTEGER NOT NULL, `isRepost` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `repostAuthorId` INTEGER NOT NULL, `isRepostedByMe` INTEGER NOT NULL, `subscribedToThreads` INTEGER NOT NULL, `isShowThanks` INTEGER NOT NULL, `isStillUpdating` INTEGER NOT NULL, `isFilledEditors` INTEGER NOT NULL, `isEditorial` INTEGER NOT NULL, `isPromoted` INTEGER NOT NULL, `audioUrl` TEXT, `coAuthorId` INTEGER, `isFlash` INTEGER NOT NULL, `isBlur` INTEGER NOT NULL, `inAppIsOffline` INTEGER NOT NULL, `inAppIsNative` INTEGER NOT NULL, `inAppIsQuizNative` INTEGER NOT NULL, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `inAppTimelinePosition` INTEGER, `type` INTEGER, `entityHash` TEXT NOT NULL, `authorEntityHash` TEXT NOT NULL, `subsiteEntityHash` TEXT NOT NULL, `coAuthorEntityHash` TEXT NOT NULL, `repostAuthorEntityHash` TEXT NOT NULL, `html_layout` TEXT, `html_version` TEXT, `counters_comments` INTEGER, `counters_favorites` INTEGER, `counters_reposts` INTEGER, `commentsSeenCount_count` INTEGER, `commentsSeenCount_date` INTEGER, `likes_summ` INTEGER, `likes_count` INTEGER, `likes_isLiked` INTEGER, `likes_isHidden` INTEGER, `etcControls_editEntry` INTEGER, `etcControls_pinContent` INTEGER, `etcControls_unpublishEntry` INTEGER, `etcControls_banSubsite` INTEGER, `etcControls_remove` INTEGER, `commentEditor_enabled` INTEGER, `commentEditor_who` TEXT, `commentEditor_text` TEXT, `commentEditor_until` TEXT, `commentEditor_reason` TEXT, `player_videoUrl` TEXT, `player_audioUrl` TEXT, `player_size_width` INTEGER, `player_size_height` INTEGER, `player_preview_hash` TEXT, `player_preview_size` INTEGER, `player_preview_type` TEXT, `player_preview_uuid` TEXT, `player_preview_color` TEXT, `player_preview_width` INTEGER, `player_preview_height` INTEGER, PRIMARY KEY(`id`, `inAppTagName`, `repostAuthorId`, `entityHash`))")
            // The SELECT ends with the literal 0, which fills coubId for every copied entry.
            // description and the player_ columns are not listed, so they start as NULL. The
            // INSERT has no OR clause, so two old rows sharing the new four-column key raise a
            // constraint error and roll back the upgrade.
            database.execSQL("INSERT INTO Entries_Copy (id, authorId, subsiteId, title, date, dateFavorite, hitsCount, isCommentsEnabled, isLikesEnabled, isFavorited, isRepost, isPinned, canEdit, repostAuthorId, isRepostedByMe, subscribedToThreads, isShowThanks, isStillUpdating, isFilledEditors, isEditorial, isPromoted, audioUrl, coAuthorId, isFlash, isBlur, inAppIsOffline, inAppIsNative, inAppIsQuizNative, inAppPosition, inAppTagName, inAppSaveForever, inAppTimelinePosition, type, entityHash, authorEntityHash, subsiteEntityHash, coAuthorEntityHash, repostAuthorEntityHash, html_layout, html_version, counters_comments, counters_favorites, counters_reposts, commentsSeenCount_count, commentsSeenCount_date, likes_summ, likes_count, likes_isLiked, likes_isHidden, etcControls_editEntry, etcControls_pinContent, etcControls_unpublishEntry, etcControls_banSubsite, etcControls_remove, commentEditor_enabled, commentEditor_who, commentEditor_text, commentEditor_until, commentEditor_reason, coubId) SELECT id, authorId, subsiteId, title, date, dateFavorite, hitsCount, isCommentsEnabled, isLikesEnabled, isFavorited, isRepost, isPinned, canEdit, repostAuthorId, isRepostedByMe, subscribedToThreads, isShowThanks, isStillUpdating, isFilledEditors, isEditorial, isPromoted, audioUrl, coAuthorId, isFlash, isBlur, inAppIsOffline, inAppIsNative, inAppIsQuizNative, inAppPosition, inAppTagName, inAppSaveForever, inAppTimelinePosition, type, entityHash, authorEntityHash, subsiteEntityHash, coAuthorEntityHash, repostAuthorEntityHash, html_layout, html_version, counters_comments, counters_favorites, counters_reposts, commentsSeenCount_count, commentsSeenCount_date, likes_summ, likes_count, likes_isLiked, likes_isHidden, etcControls_editEntry, etcControls_pinContent, etcControls_unpublishEntry, etcControls_banSubsite, etcControls_remove, commentEditor_enabled, commentEditor_who, commentEditor_text, commentEditor_until, commentEditor_reason, 0 FROM Entries")

            // The old table is dropped only after the copy succeeds. The rename then gives the
            // copy the name Entries, so later steps and queries see the new layout under the old
            // name.
            database.execSQL("DROP TABLE Entries")
            database.execSQL("ALTER TABLE Entries_Copy RENAME TO Entries")
        }
    }

    class Migration19To20 : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing promo rows read NULL in timestamp.
            database.execSQL("ALTER TABLE ViewsPromo ADD COLUMN `timestamp` INTEGER")
        }
    }

    class Migration20To21 : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This UPDATE has to come before the copy. The new inAppTagName is NOT NULL, and an
            // explicit NULL selected by INSERT ... SELECT is not replaced by the column default.
            // Any NULL left by Migration12To13 would therefore make the insert fail; afterwards,
            // untagged attaches carry ''.
            database.execSQL("UPDATE Attaches SET inAppTagName = '' WHERE inAppTagName is NULL")

            // The new Attaches layout has primary key (id, commentId, mId, inAppTagName). The
            // DEFAULT clauses apply only to later inserts that leave a column out, because the
            // copy below names its columns explicitly.
            database.execSQL("CREATE TABLE IF NOT EXISTS Attaches_Copy (`mId` TEXT NOT NULL DEFAULT 'null', `entryId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` TEXT, `inAppTagName` TEXT NOT NULL DEFAULT 'null', `inAppSaveForever` INTEGER NOT NULL, `entityHash` TEXT NOT NULL DEFAULT 'null', `thumb_uuid` TEXT, `thumb_width` INTEGER, `thumb_height` INTEGER, `thumb_type` TEXT, `thumb_color` TEXT, `thumb_extService_name` TEXT, `thumb_extService_id` TEXT, `thumb_extService_mp4Url` TEXT, `thumb_extService_data_name` TEXT, `thumb_extService_data_oId` TEXT, `thumb_extService_data_vId` TEXT, `thumb_extService_data_hash` TEXT, `video_thumb_uuid` TEXT, video_thumb_width INTEGER, video_thumb_height INTEGER, video_thumb_type TEXT, video_thumb_color TEXT, video_thumb_extService_name TEXT, video_thumb_extService_id TEXT, video_thumb_extService_mp4Url TEXT, video_thumb_extService_data_name TEXT, video_thumb_extService_data_oId TEXT, video_thumb_extService_data_vId TEXT, video_thumb_extService_data_hash TEXT, video_extService_name TEXT, video_extService_id TEXT, video_extService_mp4Url TEXT, video_extService_data_name TEXT, video_extService_data_oId TEXT, video_extService_data_vId TEXT, video_extService_data_hash TEXT, movie_thumb_uuid TEXT, movie_thumb_width INTEGER, movie_thumb_height INTEGER, movie_thumb_type TEXT, movie_thumb_color TEXT, movie_thumb_extService_name TEXT, movie_thumb_extService_id TEXT, movie_thumb_extService_mp4Url TEXT, movie_thumb_extService_data_name TEXT, movie_thumb_extService_data_oId TEXT, movie_thumb_extService_data_vId TEXT, movie_thumb_extService_data_hash TEXT, movie_bitrate INTEGER, `movie_duration` REAL, `movie_hasAudio` INTEGER, link_url TEXT, link_title TEXT, link_description TEXT, link_thumb_uuid TEXT, link_thumb_width INTEGER, link_thumb_height INTEGER, link_thumb_type TEXT, link_thumb_color TEXT, link_thumb_extService_name TEXT, link_thumb_extService_id TEXT, link_thumb_extService_mp4Url TEXT, link_thumb_extService_data_name TEXT, link_thumb_extService_data_oId TEXT, link_thumb_extService_data_vId TEXT, link_thumb_extService_data_hash TEXT, social_text TEXT DEFAULT 'null', social_url TEXT DEFAULT 'null', social_avatar TEXT DEFAULT 'null', social_name TEXT DEFAULT 'null', social_username TEXT DEFAULT 'null', social_time INTEGER DEFAULT 'null', social_profileLink TEXT DEFAULT 'null', social_verified INTEGER, social_likesCount INTEGER, social_commentsCount INTEGER, social_viewsCount TEXT DEFAULT 'null', `social_media` TEXT DEFAULT 'null', PRIMARY KEY(`id`, `commentId`, `mId`, `inAppTagName`))")
            // Columns are matched by name, not position, so listing the movie_ group in a
            // different order than the CREATE does not matter. As with Entries, rows colliding on
            // the new four-column key would abort the step.
            database.execSQL("INSERT INTO `Attaches_Copy` (`mId`,`entryId`,`commentId`,`id`,`type`,`inAppTagName`,`inAppSaveForever`,`entityHash`,`thumb_uuid`,`thumb_width`,`thumb_height`,`thumb_type`,`thumb_color`,`thumb_extService_name`,`thumb_extService_id`,`thumb_extService_mp4Url`,`thumb_extService_data_name`,`thumb_extService_data_oId`,`thumb_extService_data_vId`,`thumb_extService_data_hash`,`video_thumb_uuid`,`video_thumb_width`,`video_thumb_height`,`video_thumb_type`,`video_thumb_color`,`video_thumb_extService_name`,`video_thumb_extService_id`,`video_thumb_extService_mp4Url`,`video_thumb_extService_data_name`,`video_thumb_extService_data_oId`,`video_thumb_extService_data_vId`,`video_thumb_extService_data_hash`,`video_extService_name`,`video_extService_id`,`video_extService_mp4Url`,`video_extService_data_name`,`video_extService_data_oId`,`video_extService_data_vId`,`video_extService_data_hash`,`movie_bitrate`,`movie_duration`,`movie_hasAudio`,`movie_thumb_uuid`,`movie_thumb_width`,`movie_thumb_height`,`movie_thumb_type`,`movie_thumb_color`,`movie_thumb_extService_name`,`movie_thumb_extService_id`,`movie_thumb_extService_mp4Url`,`movie_thumb_extService_data_name`,`movie_thumb_extService_data_oId`,`movie_thumb_extService_data_vId`,`movie_thumb_extService_data_hash`,`link_url`,`link_title`,`link_description`,`link_thumb_uuid`,`link_thumb_width`,`link_thumb_height`,`link_thumb_type`,`link_thumb_color`,`link_thumb_extService_name`,`link_thumb_extService_id`,`link_thumb_extService_mp4Url`,`link_thumb_extService_data_name`,`link_thumb_extService_data_oId`,`link_thumb_extService_data_vId`,`link_thumb_extService_data_hash`,`social_text`,`social_url`,`social_avatar`,`social_name`,`social_username`,`social_time`,`social_profileLink`,`social_verified`,`social_likesCount`,`social_commentsCount`,`social_viewsCount`,`social_media`) SELECT `mId`,`entryId`,`commentId`,`id`,`type`,`inAppTagName`,`inAppSaveForever`,`entityHash`,`thumb_uuid`,`thumb_width`,`thumb_height`,`thumb_type`,`thumb_color`,`thumb_extService_name`,`thumb_extService_id`,`thumb_extService_mp4Url`,`thumb_extService_data_name`,`thumb_extService_data_oId`,`thumb_extService_data_vId`,`thumb_extService_data_hash`,`video_thumb_uuid`,`video_thumb_width`,`video_thumb_height`,`video_thumb_type`,`video_thumb_color`,`video_thumb_extService_name`,`video_thumb_extService_id`,`video_thumb_extService_mp4Url`,`video_thumb_extService_data_name`,`video_thumb_extService_data_oId`,`video_thumb_extService_data_vId`,`video_thumb_extService_data_hash`,`video_extService_name`,`video_extService_id`,`video_extService_mp4Url`,`video_extService_data_name`,`video_extService_data_oId`,`video_extService_data_vId`,`video_extService_data_hash`,`movie_bitrate`,`movie_duration`,`movie_hasAudio`,`movie_thumb_uuid`,`movie_thumb_width`,`movie_thumb_height`,`movie_thumb_type`,`movie_thumb_color`,`movie_thumb_extService_name`,`movie_thumb_extService_id`,`movie_thumb_extService_mp4Url`,`movie_thumb_extService_data_name`,`movie_thumb_extService_data_oId`,`movie_thumb_extService_data_vId`,`movie_thumb_extService_data_hash`,`link_url`,`link_title`,`link_description`,`link_thumb_uuid`,`link_thumb_width`,`link_thumb_height`,`link_thumb_type`,`link_thumb_color`,`link_thumb_extService_name`,`link_thumb_extService_id`,`link_thumb_extService_mp4Url`,`link_thumb_extService_data_name`,`link_thumb_extService_data_oId`,`link_thumb_extService_data_vId`,`link_thumb_extService_data_hash`,`social_text`,`social_url`,`social_avatar`,`social_name`,`social_username`,`social_time`,`social_profileLink`,`social_verified`,`social_likesCount`,`social_commentsCount`,`social_viewsCount`,`social_media` FROM `Attaches`")

            // The old Attaches is dropped only after the copy succeeds, and then the copy takes
            // over its name.
            database.execSQL("DROP TABLE `Attaches`")
            database.execSQL("ALTER TABLE `Attaches_Copy` RENAME TO `Attaches`")
        }
    }

    class Migration21To22 : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing promo rows read NULL in uid.
            database.execSQL("ALTER TABLE ViewsPromo ADD COLUMN `uid` TEXT")
        }
    }

    class Migration22To23 : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // video_time is added to both Blocks and Attaches as a nullable INTEGER, so every
            // existing row reads NULL there.
            database.execSQL("ALTER TABLE Blocks ADD COLUMN video_time INTEGER")

            database.execSQL("ALTER TABLE Attaches ADD COLUMN video_time INTEGER")

            // Existing subsites read NULL in counters_subscriptions.
            database.execSQL("ALTER TABLE Subsites ADD COLUMN `counters_subscriptions` INTEGER")
        }
    }

    class Migration23To24 : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // bid is an AUTOINCREMENT rowid key, so each bookmark gets a new, increasing bid that
            // is never reused after deletion. id and type may be NULL; date and inAppTagName may
            // not.
            database.execSQL("CREATE TABLE IF NOT EXISTS Bookmarks (`bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `type` TEXT, `date` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL)")
            // The unique index allows at most one bookmark per (id, type, inAppTagName). SQLite
            // treats NULLs as distinct in unique indexes. For example, two rows (5, 'entry',
            // 'main') conflict, but two rows (NULL, 'entry', 'main') do not.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Bookmarks_id_type_inAppTagName` ON Bookmarks (`id`, `type`, `inAppTagName`)")
        }
    }

    class Migration24To25 : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both new columns are nullable, so existing subsites read NULL in isNameWasChanged
            // and nameChangeNextDate.
            database.execSQL("ALTER TABLE Subsites ADD COLUMN isNameWasChanged INTEGER")
            database.execSQL("ALTER TABLE Subsites ADD COLUMN nameChangeNextDate INTEGER")
        }
    }

    class Migration25To26 : Migration(25, 26) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing blocks read NULL in embed_embedEntry.
            database.execSQL("ALTER TABLE Blocks ADD COLUMN embed_embedEntry TEXT")
        }
    }

    /**
     * Removes the two video source tables and rebuilds Entries without coubId, description and the
     * player_ columns, dropping those columns' data.
     */
    class Migration26To27 : Migration(26, 27) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A plain DROP TABLE needs both tables to exist. On the chain they do, because
            // Migration18To19 created them.
            database.execSQL("DROP TABLE SourcesExternalVideos")
            database.execSQL("DROP TABLE SourcesUploadedVideos")

            // The layout matches the 18→19 copy minus coubId, description and the player_ group.
            // The primary key stays (id, inAppTagName, repostAuthorId, entityHash).
            database.execSQL("CREATE TABLE IF NOT EXISTS Entries_Copy (`id` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `subsiteId` INTEGER NOT NULL, `title` TEXT, `date` INTEGER, `dateFavorite` INTEGER, `hitsCount` INTEGER NOT NULL, `isCommentsEnabled` INTEGER NOT NULL, `isLikesEnabled` INTEGER NOT NULL, `isFavorited` INTEGER NOT NULL, `isRepost` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `repostAuthorId` INTEGER NOT NULL, `isRepostedByMe` INTEGER NOT NULL, `subscribedToThreads` INTEGER NOT NULL, `isShowThanks` INTEGER NOT NULL, `isStillUpdating` INTEGER NOT NULL, `isFilledEditors` INTEGER NOT NULL, `isEditorial` INTEGER NOT NULL, `isPromoted` INTEGER NOT NULL, `audioUrl` TEXT, `coAuthorId` INTEGER, `isFlash` INTEGER NOT NULL, `isBlur` INTEGER NOT NULL, `inAppIsOffline` INTEGER NOT NULL, `inAppIsNative` INTEGER NOT NULL, `inAppIsQuizNative` INTEGER NOT NULL, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `inAppTimelinePosition` INTEGER, `type` INTEGER, `entityHash` TEXT NOT NULL, `authorEntityHash` TEXT NOT NULL, `subsiteEntityHash` TEXT NOT NULL, `coAuthorEntityHash` TEXT NOT NULL, `repostAuthorEntityHash` TEXT NOT NULL, `html_layout` TEXT, `html_version` TEXT, `counters_comments` INTEGER, `counters_favorites` INTEGER, `counters_reposts` INTEGER, `commentsSeenCount_count` INTEGER, `commentsSeenCount_date` INTEGER, `likes_summ` INTEGER, `likes_count` INTEGER, `likes_isLiked` INTEGER, `likes_isHidden` INTEGER, `etcControls_editEntry` INTEGER, `etcControls_pinContent` INTEGER, `etcControls_unpublishEntry` INTEGER, `etcControls_banSubsite` INTEGER, `etcControls_remove` INTEGER, `commentEditor_enabled` INTEGER, `commentEditor_who` TEXT, `commentEditor_text` TEXT, `commentEditor_until` TEXT, `commentEditor_reason` TEXT, PRIMARY KEY(`id`, `inAppTagName`, `repostAuthorId`, `entityHash`))")
            // The key is unchanged and the old table already enforced it, so copying every row
            // cannot produce a key conflict.
            database.execSQL("INSERT INTO `Entries_Copy` (`id`,`authorId`,`subsiteId`,`title`,`date`,`dateFavorite`,`hitsCount`,`isCommentsEnabled`,`isLikesEnabled`,`isFavorited`,`isRepost`,`isPinned`,`canEdit`,`repostAuthorId`,`isRepostedByMe`,`subscribedToThreads`,`isShowThanks`,`isStillUpdating`,`isFilledEditors`,`isEditorial`,`isPromoted`,`audioUrl`,`coAuthorId`,`isFlash`,`isBlur`,`inAppIsOffline`,`inAppIsNative`,`inAppIsQuizNative`,`inAppPosition`,`inAppTagName`,`inAppSaveForever`,`inAppTimelinePosition`,`type`,`entityHash`,`authorEntityHash`,`subsiteEntityHash`,`coAuthorEntityHash`,`repostAuthorEntityHash`,`html_layout`,`html_version`,`counters_comments`,`counters_favorites`,`counters_reposts`,`commentsSeenCount_count`,`commentsSeenCount_date`,`likes_summ`,`likes_count`,`likes_isLiked`,`likes_isHidden`,`etcControls_editEntry`,`etcControls_pinContent`,`etcControls_unpublishEntry`,`etcControls_banSubsite`,`etcControls_remove`,`commentEditor_enabled`,`commentEditor_who`,`commentEditor_text`,`commentEditor_until`,`commentEditor_reason`) SELECT `id`,`authorId`,`subsiteId`,`title`,`date`,`dateFavorite`,`hitsCount`,`isCommentsEnabled`,`isLikesEnabled`,`isFavorited`,`isRepost`,`isPinned`,`canEdit`,`repostAuthorId`,`isRepostedByMe`,`subscribedToThreads`,`isShowThanks`,`isStillUpdating`,`isFilledEditors`,`isEditorial`,`isPromoted`,`audioUrl`,`coAuthorId`,`isFlash`,`isBlur`,`inAppIsOffline`,`inAppIsNative`,`inAppIsQuizNative`,`inAppPosition`,`inAppTagName`,`inAppSaveForever`,`inAppTimelinePosition`,`type`,`entityHash`,`authorEntityHash`,`subsiteEntityHash`,`coAuthorEntityHash`,`repostAuthorEntityHash`,`html_layout`,`html_version`,`counters_comments`,`counters_favorites`,`counters_reposts`,`commentsSeenCount_count`,`commentsSeenCount_date`,`likes_summ`,`likes_count`,`likes_isLiked`,`likes_isHidden`,`etcControls_editEntry`,`etcControls_pinContent`,`etcControls_unpublishEntry`,`etcControls_banSubsite`,`etcControls_remove`,`commentEditor_enabled`,`commentEditor_who`,`commentEditor_text`,`commentEditor_until`,`commentEditor_reason` FROM Entries")

            // The old table is dropped only after the copy is complete, then the renamed copy
            // becomes Entries.
            database.execSQL("DROP TABLE Entries")
            database.execSQL("ALTER TABLE Entries_Copy RENAME TO Entries")
        }
    }

    class Migration27To28 : Migration(27, 28) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The two quoted-post columns are added to Attaches and Blocks as nullable TEXT, so
            // existing rows in both tables read NULL.
            database.execSQL("ALTER TABLE Attaches ADD COLUMN social_quotedPostAuthorName TEXT")
            database.execSQL("ALTER TABLE Attaches ADD COLUMN social_quotedPostUrl TEXT")

            database.execSQL("ALTER TABLE Blocks ADD COLUMN social_quotedPostAuthorName TEXT")
            database.execSQL("ALTER TABLE Blocks ADD COLUMN social_quotedPostUrl TEXT")
        }
    }

    class Migration28To29 : Migration(28, 29) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing drafts read NULL in replyCommentId.
            database.execSQL("ALTER TABLE Drafts ADD COLUMN `replyCommentId` INTEGER")
        }
    }

    class Migration29To30 : Migration(29, 30) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing subsites read NULL in subsiteSubType.
            database.execSQL("ALTER TABLE Subsites ADD COLUMN subsiteSubType TEXT")
        }
    }

    /**
     * Rebuilds Voters so that contentType becomes part of its primary key, which ALTER TABLE
     * cannot do.
     */
    class Migration30To31 : Migration(30, 31) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The new primary key is (contentId, contentType, id). contentType is NOT NULL with no
            // default, so every insert must supply it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Voters_Copy` (`contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `avatarUrl` TEXT, `sign` INTEGER, `inAppSaveForever` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `contentType`, `id`))")
            // The literal 0 in the SELECT gives each existing voter contentType 0. If two old rows
            // share contentId and id, both map to the same new key and the insert fails.
            database.execSQL("INSERT INTO `Voters_Copy` (`contentId`, `contentType`, `id`, `name`, `avatarUrl`, `sign`, `inAppSaveForever`) SELECT `contentId`, 0, `id`, `name`, `avatarUrl`, `sign`, `inAppSaveForever` FROM Voters")
            // The old Voters is dropped only after the copy succeeds, then the copy takes the name
            // Voters.
            database.execSQL("DROP TABLE Voters")
            database.execSQL("ALTER TABLE Voters_Copy RENAME TO Voters")
        }
    }

    class Migration31To32 : Migration(31, 32) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All stored comments are discarded, and the table comes back empty in the new layout.
            database.execSQL("DROP TABLE IF EXISTS Comments")
            // The primary key is (commentId, position, inAppTagName), so the same comment may be
            // stored at several positions and under several tags.
            database.execSQL("CREATE TABLE `Comments` (`position` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `authorId` INTEGER, `date` INTEGER, `lastModificationDate` INTEGER, `isFavorited` INTEGER, `dateFavorite` INTEGER, `isEdited` INTEGER, `entryId` INTEGER, `attaches` TEXT, `level` INTEGER, `isPinned` INTEGER, `isIgnored` INTEGER, `isRemoved` INTEGER, `replyTo` INTEGER, `text` TEXT, `likes_summ` INTEGER, `likes_count` INTEGER, `likes_isLiked` INTEGER, `likes_isHidden` INTEGER, `etcControls_etcControlsBanSubsite` INTEGER, `etcControls_etcControlsPinComment` INTEGER, `etcControls_etcControlsRemove` INTEGER, `etcControls_etcControlsRemoveThread` INTEGER, `donate_count` INTEGER, `hasBranch` INTEGER, `isPinnedTop` INTEGER, `isPinnedBottom` INTEGER, `inAppHasParty` INTEGER, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `entityHash` TEXT NOT NULL, PRIMARY KEY(commentId, position, inAppTagName))")
        }
    }

    class Migration32To33 : Migration(32, 33) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All stored subsites are discarded. The new table already includes every column that
            // earlier ADD COLUMN steps put on Subsites.
            database.execSQL("DROP TABLE IF EXISTS Subsites")
            // The four-part key (id, inAppDataType, inAppTagName, inAppUniqueTag) lets one subsite
            // id appear once per data type, tag and unique tag.
            database.execSQL("CREATE TABLE `Subsites` (`id` INTEGER NOT NULL, `url` TEXT, `type` INTEGER NOT NULL, `created` INTEGER, `name` TEXT, `description` TEXT, `rules` TEXT, `avatarUrl` TEXT, `karma` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `isPlus` INTEGER, `isEnableWriting` INTEGER NOT NULL, `isBanned` INTEGER NOT NULL, `isSubscribed` INTEGER, `isRecommended` INTEGER NOT NULL, `isFavorited` INTEGER NOT NULL, `isUnsubscribable` INTEGER NOT NULL, `isSubscribedToNewPosts` INTEGER, `isSubsitesTuned` INTEGER NOT NULL, `activeUntil` INTEGER NOT NULL, `pushTopic` TEXT, `userHash` TEXT, `messengerHash` TEXT, `messengerHashExpirationTime` INTEGER, `canChangeAvatar` INTEGER NOT NULL, `canChangeCover` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `onlineStatusText` TEXT, `isAvailableForMessenger` INTEGER NOT NULL, `subscribersAvatars` TEXT, `socialAccounts` TEXT, `userHashes` TEXT, `hashtags` TEXT, `threeSubscribersTag` TEXT, `threeSubscriptionsTag` TEXT, `isAdult` INTEGER NOT NULL, `isBlurNsfw` INTEGER NOT NULL, `hidePromoBlocks` INTEGER NOT NULL, `subsiteSubType` TEXT, `entryId` INTEGER, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppDataType` INTEGER NOT NULL, `inAppSaveForever` INTEGER NOT NULL, `inAppUniqueTag` TEXT NOT NULL, `contacts_socials` TEXT, `contacts_siteTitle` TEXT, `contacts_siteUrl` TEXT, `contacts_email` TEXT, `contacts_contacts` TEXT, `counters_entries` INTEGER, `counters_comments` INTEGER, `counters_favorites` INTEGER, `counters_events` INTEGER, `counters_vacancies` INTEGER, `counters_subscribers` INTEGER, `counters_subscriptions` INTEGER, `counters_votes_entries` INTEGER, `commentEditor_enabled` INTEGER, `commentEditor_who` TEXT, `commentEditor_text` TEXT, `commentEditor_until` TEXT, `commentEditor_reason` TEXT, `cover_uuid` TEXT, `cover_width` INTEGER, `cover_height` INTEGER, `cover_type` TEXT, `cover_color` TEXT, `cover_extService_name` TEXT, `cover_extService_id` TEXT, `cover_extService_mp4Url` TEXT, `cover_extService_data_name` TEXT, `cover_extService_data_oId` TEXT, `cover_extService_data_vId` TEXT, `cover_extService_data_hash` TEXT, `bannedInfo_text` TEXT, `bannedInfo_until` INTEGER, `bannedInfo_reason` TEXT, PRIMARY KEY(`id`, `inAppDataType`, `inAppTagName`, `inAppUniqueTag`))")
        }
    }

    /**
     * Creates three new tables, each with IF NOT EXISTS. A table that already exists at version 33
     * is left unchanged, rows included.
     */
    class Migration33To34 : Migration(33, 34) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The ratings get their table; they are loaded again when the rating screen opens.
            database.execSQL(CREATE_RATING)
            // The events and vacancies that EventDao and VacancyDao store per tag.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Events` (`id` INTEGER NOT NULL, `title` TEXT, `archived` INTEGER NOT NULL, `entryId` INTEGER, `cityId` INTEGER, `cityName` TEXT, `price` TEXT, `date` INTEGER, `favoritesCount` INTEGER, `isFavorited` INTEGER NOT NULL, `interested` INTEGER NOT NULL, `company_id` INTEGER, `company_name` TEXT, `company_avatarUrl` TEXT, `company_isVerified` INTEGER, `inAppPosition` INTEGER NOT NULL, `inAppTagName` TEXT NOT NULL, PRIMARY KEY(`id`, `inAppTagName`))")
            // boosterId is an AUTOINCREMENT key and the only key, so the same vacancy id can be
            // stored many times; Events, by contrast, is unique on (id, inAppTagName). The
            // position and tag columns here are named inApp_position and inApp_tag_name.
            database.execSQL("CREATE TABLE IF NOT EXISTS `vacancys` (`boosterId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `salaryTo` INTEGER, `salaryFrom` INTEGER, `salaryText` TEXT, `area` INTEGER, `areaText` TEXT, `schedule` INTEGER, `scheduleText` TEXT, `entryId` INTEGER, `cityId` INTEGER, `cityName` TEXT, `favoritesCount` INTEGER, `isFavorited` INTEGER NOT NULL, `url` TEXT, `city` TEXT, `salary` TEXT, `company_id` INTEGER, `company_name` TEXT, `company_avatarUrl` TEXT, `company_isVerified` INTEGER, `inApp_position` INTEGER NOT NULL, `inApp_tag_name` TEXT NOT NULL)")
        }
    }

    /**
     * Holds the AppRoomBuilder so that the open hook can pass it on to UpdateBlackListInfo.
     */
    class BuildCallback(private val builder: AppRoomBuilder): RoomDatabase.Callback()
    {
        /**
         * Room calls onOpen on every opening of the database, after any create or migration steps.
         * The open database and the builder are passed to UpdateBlackListInfo.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            // The lock on AppDatabase's class object covers only creating the executor and
            // submitting the task, not the task's run. Each open creates a new single-thread
            // executor.
            synchronized(AppDatabase::class.java) {
                // The follow-up work runs off the caller's thread
                Executors.newSingleThreadExecutor().execute(UpdateBlackListInfo(builder, db))
            }
        }
    }

    /**
     * One object per step is created with each AppRoomBuilder. The steps run from 8 to 34 without
     * a gap, so only a database at version 8 or later has a path through them.
     */
    val migration8To9 = Migration8To9()
    val migration9To10 = Migration9To10()
    val migration10To11 = Migration10To11()
    val migration11To12 = Migration11To12()
    val migration12To13 = Migration12To13()
    val migration13To14 = Migration13To14()
    val migration14To15 = Migration14To15()
    val migration15To16 = Migration15To16()
    val migration16To17 = Migration16To17()
    val migration17To18 = Migration17To18()
    val migration18To19 = Migration18To19()
    val migration19To20 = Migration19To20()
    val migration20To21 = Migration20To21()
    val migration21To22 = Migration21To22()
    val migration22To23 = Migration22To23()
    val migration23To24 = Migration23To24()
    val migration24To25 = Migration24To25()
    val migration25To26 = Migration25To26()
    val migration26To27 = Migration26To27()
    val migration27To28 = Migration27To28()
    val migration28To29= Migration28To29()
    val migration29To30 = Migration29To30()
    val migration30To31 = Migration30To31()
    val migration31To32 = Migration31To32()
    val migration32To33 = Migration32To33()
    /**
     * This is the last step, and its end version 34 is the highest version these steps reach.
     */
    val migration33To34 = Migration33To34()

    /**
     * CREATE_RATING is a compile-time constant used by Migration33To34. Its key is
     * (inAppUniqueTag, tabTag, categoryId), and position and rating are the only nullable columns.
     */
    companion object {
        /** The Rating table as AppDatabase_Impl creates it. */
        const val CREATE_RATING = "CREATE TABLE IF NOT EXISTS `Rating` (`subsiteId` INTEGER NOT NULL, `position` INTEGER, `state` INTEGER NOT NULL, `rating` TEXT, `categoryName` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `tabName` TEXT NOT NULL, `tabTag` TEXT NOT NULL, `inAppTagName` TEXT NOT NULL, `inAppUniqueTag` TEXT NOT NULL, PRIMARY KEY(`inAppUniqueTag`, `tabTag`, `categoryId`))"
    }
}
