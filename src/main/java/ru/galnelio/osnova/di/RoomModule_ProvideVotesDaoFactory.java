/*
 * Provides VotersDao, the interface VotersDao_Impl implements, by passing an AppDatabase to the
 * RoomModule singleton and returning its result after Preconditions.c.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.VotersDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideVotesDaoFactory implements Provider<VotersDao> {
  public static VotersDao provideVotesDao(AppDatabase db) {
    VotersDao dao = RoomModule.INSTANCE.provideVotesDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
