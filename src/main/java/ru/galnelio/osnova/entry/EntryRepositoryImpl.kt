package ru.galnelio.osnova.entry

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.EntryDao
import ru.galnelio.osnova.storage.Repo

/**
 * Репозиторий записей
 */
class EntryRepositoryImpl @Inject constructor(
    appDatabase: AppDatabase,
    val dao: EntryDao
) : Repo<EntryDao>(appDatabase), EntryRepository
