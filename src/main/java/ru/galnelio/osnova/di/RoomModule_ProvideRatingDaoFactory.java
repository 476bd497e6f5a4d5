/*
 * Provides RatingDao by forwarding the AppDatabase argument to RoomModule.INSTANCE and returning
 * the DAO after the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.RatingDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideRatingDaoFactory implements Provider<RatingDao> {
  public static RatingDao provideRatingDao(AppDatabase db) {
    RatingDao dao = RoomModule.INSTANCE.provideRatingDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
