/*
 * Supplies one DAO implementation for a database, chosen by an index fixed when the factory is
 * built. invoke switches on that index, wraps the stored database in a new DAO and returns it as
 * Object, so the caller casts it to the type it expects. Indices 0 through 27 each map to one DAO,
 * and every other value falls through to MessengerAuthorsDao_Impl. Nothing is cached, so each call
 * to invoke builds another instance.
 */
package app.db.factory;

import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.db.AppDatabase_Impl;
import ru.galnelio.osnova.db.dao.AttachesDao_Impl;
import ru.galnelio.osnova.db.dao.BadgesDao_Impl;
import ru.galnelio.osnova.db.dao.BlocksDao_Impl;
import ru.galnelio.osnova.db.dao.BookmarksDao_Impl;
import ru.galnelio.osnova.db.dao.CommentsDao_Impl;
import ru.galnelio.osnova.db.dao.CommentsDraftDao_Impl;
import ru.galnelio.osnova.db.dao.EntityPlaceDao_Impl;
import ru.galnelio.osnova.db.dao.EntryDao_Impl;
import ru.galnelio.osnova.db.dao.GifDao_Impl;
import ru.galnelio.osnova.db.dao.LocateDao_Impl;
import ru.galnelio.osnova.db.dao.MentionDao_Impl;
import ru.galnelio.osnova.db.dao.MessengerAuthorsDao_Impl;
import ru.galnelio.osnova.db.dao.MessengerDao_Impl;
import ru.galnelio.osnova.db.dao.MessengerMessagesDao_Impl;
import ru.galnelio.osnova.db.dao.NotificationsCountDao_Impl;
import ru.galnelio.osnova.db.dao.NotificationsDao_Impl;
import ru.galnelio.osnova.db.dao.PagingRemoteKeyDao_Impl;
import ru.galnelio.osnova.db.dao.PostBlocksV2Dao_Impl;
import ru.galnelio.osnova.db.dao.PostDao_Impl;
import ru.galnelio.osnova.db.dao.ReactionAssetDao_Impl;
import ru.galnelio.osnova.db.dao.ReactionCounterDao_Impl;
import ru.galnelio.osnova.db.dao.SearchHistoryDao_Impl;
import ru.galnelio.osnova.db.dao.SinglesDao_Impl;
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl;
import ru.galnelio.osnova.db.dao.SubsitesV2Dao_Impl;
import ru.galnelio.osnova.db.dao.TimeoutDao_Impl;
import ru.galnelio.osnova.db.dao.TopicDao_Impl;
import ru.galnelio.osnova.db.dao.achievements.AchievementDao_Impl;
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao_Impl;

public final class DaoFactory implements Function0 {
    /**
     * Positional key into the switch below. A caller holding a given number depends on the current
     * case order, so moving or renumbering a case silently hands it a different DAO.
     */
    public final int index;
    /**
     * Every DAO this factory creates is constructed with this same database reference.
     */
    public final AppDatabase_Impl database;

    public DaoFactory(AppDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    /**
     * The return type is Object, so a mismatch between the index and the DAO type the caller
     * expects shows up only as a ClassCastException at the caller's cast.
     */
    @Override
    public final Object invoke() {
        switch (index) {
            // Cases run from 0 to 27 with no gaps, giving 28 explicit mappings plus the default.
            case 0: {
                int version = AppDatabase_Impl.VERSION;
                return new PagingRemoteKeyDao_Impl(database);
            }
            // The messenger messages DAO at 1 and the messenger DAO at 19 are likewise far from
            // the messenger authors DAO in the default.
            case 1: {
                int version = AppDatabase_Impl.VERSION;
                return new MessengerMessagesDao_Impl(database);
            }
            case 2: {
                int version = AppDatabase_Impl.VERSION;
                return new NotificationsDao_Impl(database);
            }
            case 3: {
                int version = AppDatabase_Impl.VERSION;
                return new SinglesDao_Impl(database);
            }
            case 4: {
                int version = AppDatabase_Impl.VERSION;
                return new EntityPlaceDao_Impl(database);
            }
            case 5: {
                int version = AppDatabase_Impl.VERSION;
                return new SubsitesV2Dao_Impl(database);
            }
            case 6: {
                int version = AppDatabase_Impl.VERSION;
                return new PostBlocksV2Dao_Impl(database);
            }
            case 7: {
                int version = AppDatabase_Impl.VERSION;
                return new SearchHistoryDao_Impl(database);
            }
            // The numbering does not group DAOs by feature: indices 13 and 15 are the two
            // achievements DAOs with the entry DAO between them at 14, so look a number up here
            // rather than infer it.
            case 8: {
                int version = AppDatabase_Impl.VERSION;
                return new TopicDao_Impl(database);
            }
            case 9: {
                int version = AppDatabase_Impl.VERSION;
                return new ReactionCounterDao_Impl(database);
            }
            case 10: {
                int version = AppDatabase_Impl.VERSION;
                return new ReactionAssetDao_Impl(database);
            }
            case 11: {
                int version = AppDatabase_Impl.VERSION;
                return new NotificationsCountDao_Impl(database);
            }
            case 12: {
                int version = AppDatabase_Impl.VERSION;
                return new GifDao_Impl(database);
            }
            case 13: {
                int version = AppDatabase_Impl.VERSION;
                return new AchievementDao_Impl(database);
            }
            case 14: {
                int version = AppDatabase_Impl.VERSION;
                return new EntryDao_Impl(database);
            }
            case 15: {
                int version = AppDatabase_Impl.VERSION;
                return new UserAchievementDao_Impl(database);
            }
            // The post-related DAOs are also split, at 6 and 16.
            case 16: {
                int version = AppDatabase_Impl.VERSION;
                return new PostDao_Impl(database);
            }
            case 17: {
                int version = AppDatabase_Impl.VERSION;
                return new LocateDao_Impl(database);
            }
            case 18: {
                int version = AppDatabase_Impl.VERSION;
                return new SubsiteDao_Impl(database);
            }
            case 19: {
                int version = AppDatabase_Impl.VERSION;
                return new MessengerDao_Impl(database);
            }
            case 20: {
                int version = AppDatabase_Impl.VERSION;
                return new CommentsDao_Impl(database);
            }
            case 21: {
                int version = AppDatabase_Impl.VERSION;
                return new MentionDao_Impl(database);
            }
            case 22: {
                int version = AppDatabase_Impl.VERSION;
                return new TimeoutDao_Impl(database);
            }
            case 23: {
                int version = AppDatabase_Impl.VERSION;
                return new CommentsDraftDao_Impl(database);
            }
            case 24: {
                int version = AppDatabase_Impl.VERSION;
                return new BookmarksDao_Impl(database);
            }
            case 25: {
                int version = AppDatabase_Impl.VERSION;
                return new BadgesDao_Impl(database);
            }
            case 26: {
                int version = AppDatabase_Impl.VERSION;
                return new AttachesDao_Impl(database);
            }
            case 27: {
                int version = AppDatabase_Impl.VERSION;
                return new BlocksDao_Impl(database);
            }
            // Reached by 28 and by any other value, including negatives or numbers above 28. An
            // out-of-range index therefore returns MessengerAuthorsDao_Impl instead of throwing,
            // and a new DAO needs its own case before this default.
            default: {
                int version = AppDatabase_Impl.VERSION;
                return new MessengerAuthorsDao_Impl(database);
            }
        }
    }
}
