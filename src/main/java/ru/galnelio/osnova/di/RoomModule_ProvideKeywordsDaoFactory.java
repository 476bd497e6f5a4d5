/*
 * Supplies KeywordsDao by passing the caller's AppDatabase to RoomModule's provideKeywordsDao and
 * returning that result after the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.KeywordsDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideKeywordsDaoFactory implements Provider<KeywordsDao> {
  public static KeywordsDao provideKeywordsDao(AppDatabase db) {
    KeywordsDao dao = RoomModule.INSTANCE.provideKeywordsDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
