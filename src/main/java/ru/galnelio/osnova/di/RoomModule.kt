/*
 * provideDatabase is @Singleton, so every DAO below comes from one AppDatabase instance. Each DAO
 * provider is unscoped and calls the database's accessor again on every injection.
 */
package ru.galnelio.osnova.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.galnelio.osnova.db.AppDatabase

/** The app's one Room database and its DAOs, for the repos, use cases and models that inject them. */
@Module
@InstallIn(SingletonComponent::class)
object RoomModule {
    /**
     * Takes the application context, so the database never holds an activity. The injected Gson is
     * handed to AppDatabase.create.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context, gson: Gson): AppDatabase = AppDatabase.create(context, gson)

    /** The file name AppDatabase.create opens, for the cache manager that measures and clears it. */
    @Provides fun provideDatabaseName(): String = AppDatabase.NAME

    /**
     * Each return type is inferred from the AppDatabase accessor, so changing an accessor's return
     * type changes the bound type too.
     */
    @Provides fun provideEntryDao(db: AppDatabase) = db.entryDao()
    @Provides fun provideBookmarksDao(db: AppDatabase) = db.bookmarksDao()
    @Provides fun provideSubsiteDao(db: AppDatabase) = db.subsiteDao()
    @Provides fun provideTopicDao(db: AppDatabase) = db.topicDao()
    @Provides fun provideMessengerDao(db: AppDatabase) = db.messengerDao()
    @Provides fun provideSearchHistoryDao(db: AppDatabase) = db.searchHistoryDao()
    @Provides fun providePostDao(db: AppDatabase) = db.postDao()
    @Provides fun provideCommentsDao(db: AppDatabase) = db.commentsDao()
    @Provides fun provideCommentsDraftDao(db: AppDatabase) = db.commentsDraftDao()
    @Provides fun provideMessengerChannelsDao(db: AppDatabase) = db.messengerChannelsDao()
    @Provides fun provideMessengerChannelSettingsDao(db: AppDatabase) = db.messengerChannelSettingsDao()
    @Provides fun provideMessengerAuthorsDao(db: AppDatabase) = db.messengerAuthorsDao()
    @Provides fun provideMessengerMessagesDao(db: AppDatabase) = db.messengerMessagesDao()
    @Provides fun provideNotificationsDao(db: AppDatabase) = db.notificationsDao()
    @Provides fun provideNotificationsCountDao(db: AppDatabase) = db.notificationsCountDao()
    @Provides fun provideSubsitesV2Dao(db: AppDatabase) = db.subsitesV2Dao()
    @Provides fun providePostBlocksV2Dao(db: AppDatabase) = db.postBlocksV2Dao()
    @Provides fun provideMentionDao(db: AppDatabase) = db.mentionDao()
    @Provides fun provideBlocksDao(db: AppDatabase) = db.blocksDao()
    @Provides fun provideReactionCounterDao(db: AppDatabase) = db.reactionCounterDao()
    @Provides fun provideReactionAssetDao(db: AppDatabase) = db.reactionAssetDao()
    @Provides fun provideSinglesDao(db: AppDatabase) = db.singlesDao()
    @Provides fun providePagingRemoteKeyDao(db: AppDatabase) = db.pagingRemoteKeyDao()
    /**
     * Hilt keys a binding by its return type, not by the function name, so this name differing
     * from votersDao has no effect.
     */
    @Provides fun provideVotesDao(db: AppDatabase) = db.votersDao()
    @Provides fun provideLocateDao(db: AppDatabase) = db.locateDao()
    @Provides fun provideEntityPlaceDao(db: AppDatabase) = db.entityPlaceDao()
    @Provides fun provideAttachesDao(db: AppDatabase) = db.attachesDao()
    @Provides fun provideAchievementDao(db: AppDatabase) = db.achievementDao()
    @Provides fun provideUserAchievementDao(db: AppDatabase) = db.userAchievementDao()
    @Provides fun provideTimeoutDao(db: AppDatabase) = db.timeoutDao()
    @Provides fun provideGifDao(db: AppDatabase) = db.gifDao()
    @Provides fun provideBadgesDao(db: AppDatabase) = db.badgesDao()
    @Provides fun provideKeywordsDao(db: AppDatabase) = db.keywordsDao()
    @Provides fun provideRatingDao(db: AppDatabase) = db.ratingDao()
    @Provides fun provideEventsDao(db: AppDatabase) = db.eventsDao()
    /**
     * Two accessors returning the same DAO type would give two bindings for one key, and the graph
     * would fail to build.
     */
    @Provides fun provideVacanciesDao(db: AppDatabase) = db.vacanciesDao()
}
