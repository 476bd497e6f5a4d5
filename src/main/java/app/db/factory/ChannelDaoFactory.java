/*
 * Builds a channel DAO for the given database on demand. Index 0 yields a new
 * MessengerChannelSettingsDao_Impl and any other index yields a new MessengerChannelsDao_Impl,
 * with a fresh instance on every invoke call.
 */
package app.db.factory;

import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.db.AppDatabase_Impl;
import ru.galnelio.osnova.db.dao.MessengerChannelSettingsDao_Impl;
import ru.galnelio.osnova.db.dao.MessengerChannelsDao_Impl;

public final class ChannelDaoFactory implements Function0 {
    public final int index;
    public final AppDatabase_Impl database;

    public ChannelDaoFactory(AppDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                int version = AppDatabase_Impl.VERSION;
                return new MessengerChannelSettingsDao_Impl(database);
            }
            // Catches index 1 and every other value, so no index makes invoke fail.
            default: {
                int version = AppDatabase_Impl.VERSION;
                return new MessengerChannelsDao_Impl(database);
            }
        }
    }
}
