/*
 * Gets an EventDao for the given AppDatabase from the RoomModule singleton and returns it after
 * the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.EventDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideEventsDaoFactory implements Provider<EventDao> {
  public static EventDao provideEventsDao(AppDatabase db) {
    EventDao dao = RoomModule.INSTANCE.provideEventsDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
