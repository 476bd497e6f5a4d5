/*
 * Provides the VacancyDao by passing an AppDatabase to RoomModule's provideVacanciesDao and
 * returning the result after the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.db.AppDatabase;
import ru.galnelio.osnova.db.dao.VacancyDao;

@SuppressWarnings("WeakerAccess")
public final class RoomModule_ProvideVacanciesDaoFactory implements Provider<VacancyDao> {
  public static VacancyDao provideVacanciesDao(AppDatabase db) {
    VacancyDao dao = RoomModule.INSTANCE.provideVacanciesDao(db);
    Preconditions.c(dao);
    return dao;
  }
}
