/*
 * SinglesDao comes from the RoomModule singleton, given the caller's AppDatabase, and is returned
 * after the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.SinglesDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideSinglesDaoFactory implements Provider<SinglesDao> {
  public static SinglesDao provideSinglesDao(AppDatabase db) {
    SinglesDao dao = RoomModule.INSTANCE.provideSinglesDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
