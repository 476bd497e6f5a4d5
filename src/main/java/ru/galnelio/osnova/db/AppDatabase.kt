/*
 * Defines the app's Room database: the entity list and version fix the on-disk schema, and two
 * Gson-backed type converters store fields that Room cannot map to columns by itself. The abstract
 * getters hand out the DAOs that the rest of the program reads and writes through. Opening goes
 * through create, which records the Gson in the companion and makes one AppRoomBuilder that
 * supplies both the build callback and every step migration, then builds. The version number and
 * the last registered migration must stay in step.
 */
package ru.galnelio.osnova.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.google.gson.Gson

import ru.galnelio.osnova.db.converters.EmbedEntryPojoConverter
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.dao.AttachesDao
import ru.galnelio.osnova.db.dao.BadgesDao
import ru.galnelio.osnova.db.dao.BlocksDao
import ru.galnelio.osnova.db.dao.BookmarksDao
import ru.galnelio.osnova.db.dao.CommentsDao
import ru.galnelio.osnova.db.dao.CommentsDraftDao
import ru.galnelio.osnova.db.dao.EntityPlaceDao
import ru.galnelio.osnova.db.dao.EntryDao
import ru.galnelio.osnova.db.dao.EventDao
import ru.galnelio.osnova.db.dao.GifDao
import ru.galnelio.osnova.db.dao.KeywordsDao
import ru.galnelio.osnova.db.dao.LocateDao
import ru.galnelio.osnova.db.dao.MentionDao
import ru.galnelio.osnova.db.dao.MessengerAuthorsDao
import ru.galnelio.osnova.db.dao.MessengerChannelSettingsDao
import ru.galnelio.osnova.db.dao.MessengerChannelsDao
import ru.galnelio.osnova.db.dao.MessengerDao
import ru.galnelio.osnova.db.dao.MessengerMessagesDao
import ru.galnelio.osnova.db.dao.NotificationsCountDao
import ru.galnelio.osnova.db.dao.NotificationsDao
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao
import ru.galnelio.osnova.db.dao.VotersDao
import ru.galnelio.osnova.db.dao.PostBlocksV2Dao
import ru.galnelio.osnova.db.dao.PostDao
import ru.galnelio.osnova.db.dao.RatingDao
import ru.galnelio.osnova.db.dao.ReactionAssetDao
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.db.dao.SearchHistoryDao
import ru.galnelio.osnova.db.dao.SinglesDao
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.dao.SubsitesV2Dao
import ru.galnelio.osnova.db.dao.TimeoutDao
import ru.galnelio.osnova.db.dao.TopicDao
import ru.galnelio.osnova.db.dao.VacancyDao
import ru.galnelio.osnova.db.dao.achievements.AchievementDao
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao
import ru.galnelio.osnova.db.entities.*
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

/**
 * Room checks these entities against the schema stored in the file, so changing any of them
 * without raising version makes opening fail. Raising version to 35 also needs a 34→35 migration
 * registered in create; otherwise a file at 34 has no path, and fallbackToDestructiveMigration
 * wipes it.
 */
@Database(
    entities = [
        DBAttach::class,
        DBBadge::class,
        DBBookmark::class,
        DBComment::class,
        DBDraft::class,
        DBBlock::class,
        EnityPlace::class,
        DBEntry::class,
        GifDb::class,
        LocateDb::class,
        DBMention::class,
        DBMessengerAuthor::class,
        DBMessengerChannel::class,
        DBMessengerChannelSettings::class,
        DBMessengerMessage::class,
        DBNotificationsCount::class,
        DBNotification::class,
        PostEntryBlockV2::class,
        Post::class,
        ReactionAssetDb::class,
        ReactionCounterDb::class,
        SearchHistoryDb::class,
        DBSingle::class,
        DBSubsite::class,
        SubsiteV2::class,
        DBTimeout::class,
        TopicDb::class,
        UserAchievementDb::class,
        DBPagingRemoteKey::class,
        AchievementDb::class,
        DBBlackListInfo::class,
        DBKeyword::class,
        DBVoter::class,
        DBRating::class,
        DBEvent::class,
        DBVacancy::class,
    ],
    version = 34,
)
/**
 * Room applies these converters across every entity and DAO in this database; create passes ready
 * instances built from the shared Gson through addTypeConverter, so each create call constructs
 * both once.
 */
@TypeConverters(
    EmbedEntryPojoConverter::class,
    EntityTypeConverter::class
)
/**
 * Room generates the concrete subclass, including a body for each abstract DAO getter; get an
 * instance only through create so the migrations, callback and converters are attached.
 */
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /** The database file's name. */
        const val NAME = "osnova_room_database"

        @Volatile private var instance: AppDatabase? = null
        /**
         * Set on every create call, so a later call replaces the Gson of an earlier one; reading
         * it before the first create throws UninitializedPropertyAccessException.
         */
        lateinit var gson: Gson

        /**
         * Room applies the migrations one step at a time, e.g. a file at version 20 goes
         * 20→21→…→34. A file older than version 8 has no path, so fallbackToDestructiveMigration
         * drops and recreates every table, losing its stored data. Each call builds a new database
         * object.
         */
        fun create(context: Context, uniqueGson: Gson): AppDatabase {
            // Assigned first so the converters built below and anything reading AppDatabase.gson
            // see the same Gson.
            gson = uniqueGson
            // One builder per call feeds both the callback and all migrations, so every migration
            // step and the callback come from the same object.
            val builder = AppRoomBuilder(context)
            return Room.databaseBuilder(context, AppDatabase::class.java, NAME)
                .addCallback(AppRoomBuilder.BuildCallback(builder))
                .addTypeConverter(EmbedEntryPojoConverter(gson))
                .addTypeConverter(EntityTypeConverter(gson))
                .addMigrations(
                    builder.migration8To9,
                    builder.migration9To10,
                    builder.migration10To11,
                    builder.migration11To12,
                    builder.migration12To13,
                    builder.migration13To14,
                    builder.migration14To15,
                    builder.migration15To16,
                    builder.migration16To17,
                    builder.migration17To18,
                    builder.migration18To19,
                    builder.migration19To20,
                    builder.migration20To21,
                    builder.migration21To22,
                    builder.migration22To23,
                    builder.migration23To24,
                    builder.migration24To25,
                    builder.migration25To26,
                    builder.migration26To27,
                    builder.migration27To28,
                    builder.migration28To29,
                    builder.migration29To30,
                    builder.migration30To31,
                    builder.migration31To32,
                    builder.migration32To33,
                    builder.migration33To34,
                )
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    abstract fun entryDao(): EntryDao

    abstract fun bookmarksDao(): BookmarksDao

    abstract fun subsiteDao(): SubsiteDao

    abstract fun topicDao(): TopicDao

    abstract fun messengerDao(): MessengerDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun postDao(): PostDao

    abstract fun commentsDao(): CommentsDao

    abstract fun commentsDraftDao(): CommentsDraftDao

    abstract fun messengerChannelsDao(): MessengerChannelsDao

    abstract fun messengerChannelSettingsDao(): MessengerChannelSettingsDao

    abstract fun messengerAuthorsDao(): MessengerAuthorsDao

    abstract fun messengerMessagesDao(): MessengerMessagesDao

    abstract fun notificationsDao(): NotificationsDao

    abstract fun notificationsCountDao(): NotificationsCountDao

    abstract fun subsitesV2Dao(): SubsitesV2Dao

    abstract fun postBlocksV2Dao(): PostBlocksV2Dao

    abstract fun mentionDao(): MentionDao

    abstract fun blocksDao(): BlocksDao

    abstract fun reactionCounterDao(): ReactionCounterDao

    abstract fun reactionAssetDao(): ReactionAssetDao

    abstract fun singlesDao(): SinglesDao

    abstract fun pagingRemoteKeyDao(): PagingRemoteKeyDao

    abstract fun votersDao(): VotersDao

    abstract fun locateDao(): LocateDao

    abstract fun entityPlaceDao(): EntityPlaceDao

    abstract fun attachesDao(): AttachesDao

    abstract fun achievementDao(): AchievementDao

    abstract fun userAchievementDao(): UserAchievementDao

    abstract fun timeoutDao(): TimeoutDao

    abstract fun gifDao(): GifDao

    abstract fun badgesDao(): BadgesDao

    abstract fun keywordsDao(): KeywordsDao

    abstract fun ratingDao(): RatingDao

    abstract fun eventsDao(): EventDao

    /**
     * A getter adds no table and does not change the schema Room checks, so a new DAO here needs
     * no version bump unless its entity is also added to the list above.
     */
    abstract fun vacanciesDao(): VacancyDao
}
