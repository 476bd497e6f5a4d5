/*
 * Obtains the MentionDao for an AppDatabase through the RoomModule singleton and returns that
 * object after the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.MentionDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideMentionsDaoFactory implements Provider<MentionDao> {
  public static MentionDao provideMentionsDao(AppDatabase db) {
    MentionDao dao = RoomModule.INSTANCE.provideMentionsDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
