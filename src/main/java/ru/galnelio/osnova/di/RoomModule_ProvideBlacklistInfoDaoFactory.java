/*
 * Hands an AppDatabase to the RoomModule singleton and returns the BlacklistInfoDao it gives back,
 * after the Preconditions.c call; the caller must supply the database.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.BlacklistInfoDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideBlacklistInfoDaoFactory
    implements Provider<BlacklistInfoDao> {
  public static BlacklistInfoDao provideBlacklistInfoDao(AppDatabase db) {
    BlacklistInfoDao dao = RoomModule.INSTANCE.provideBlacklistInfoDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
